/*
 * Immutable pair of a type URL and an output prefix type, able to say whether the prefix is
 * anything other than RAW. toString gives a readable form and prints "null" when no prefix type is
 * set.
 */
package unnamed;

public final class KeyTypeEntry extends KeyFormat {
    public KeyTypeEntry(String typeUrl, OutputPrefixType outputPrefixType) {
        this.typeUrl = typeUrl;
        this.outputPrefixType = outputPrefixType;
    }

    @Override
    public final boolean hasNonRawPrefix() {
        // A null prefix type counts as non-raw here, because only RAW itself gives false.
        return this.outputPrefixType != OutputPrefixType.RAW;
    }

    @Override
    public final String toString() {
        String typeStr = this.outputPrefixType == null ? "null" : this.outputPrefixType.label;
        return Formatter.format("(typeUrl=", this.typeUrl, ", outputPrefixType=", typeStr, ")");
    }

    public final String typeUrl;
    public final OutputPrefixType outputPrefixType;
}
