package unnamed;

/**
 * Pairs a name with its call context. The constructor does not check the name against PATTERN.
 */
public final class DomainFilter {
    // Matches names with a leading or trailing dot, or whose last label is a decimal or hex number.
    public static final RegexPattern PATTERN = new RegexPattern("(\\..*)|(.*\\.)|((.*\\.)?[0-9]+)|((.*\\.)?0[xX][0-9a-fA-F]*)");
    public final String name;
    public final CallContext parent;

    public DomainFilter(CallContext call, String name) {
        this.name = name;
        this.parent = call;
    }
}
