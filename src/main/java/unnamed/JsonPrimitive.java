/*
 * Holds one JSON primitive value, a Boolean, Number or String, and converts it on demand. Numeric
 * getters read Numbers directly and parse Strings otherwise. getAsNumber wraps a String in a
 * LazyNumber. equals and hashCode compare numbers by value across boxed types rather than by
 * class. Integral types compare as long or BigInteger, BigDecimals compare with compareTo, and
 * other numbers compare as doubles. The value is immutable, so deepCopy returns the same instance.
 */
package unnamed;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Objects;

public final class JsonPrimitive extends JsonElement {
    /**
     * Never null: each constructor rejects null with NullPointerException.
     */
    public final Serializable value;

    public JsonPrimitive(Boolean bool) {
        Objects.requireNonNull(bool);
        this.value = bool;
    }

    public static boolean isIntegral(JsonPrimitive jsonPrimitive) {
        Serializable serializable = jsonPrimitive.value;
        if (serializable instanceof Number) {
            Number number = (Number) serializable;
            // Only whole-number boxed types and BigInteger count. Float, Double, BigDecimal and a
            // LazyNumber do not, even when they hold a whole value such as 2.0.
            if ((number instanceof BigInteger) || (number instanceof Long) || (number instanceof Integer) || (number instanceof Short) || (number instanceof Byte)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final JsonElement deepCopy() {
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        JsonPrimitive jsonPrimitive = (JsonPrimitive) obj;
        Serializable serializable = jsonPrimitive.value;
        boolean isIntegral = isIntegral(this);
        Serializable serializable2 = this.value;
        // Two integral values compare by number and not by class. For example, Integer 5 equals
        // Long 5 because both give longValue 5. If either value is a BigInteger, both are widened
        // to BigInteger so large values are not truncated.
        if (isIntegral && isIntegral(jsonPrimitive)) {
            if ((serializable2 instanceof BigInteger) || (serializable instanceof BigInteger)) {
                return getAsBigInteger().equals(jsonPrimitive.getAsBigInteger());
            }
            if (getAsNumber().longValue() == jsonPrimitive.getAsNumber().longValue()) {
                return true;
            }
            return false;
        } else if (!(serializable2 instanceof Number) || !(serializable instanceof Number)) {
            return serializable2.equals(serializable);
        } else {
            // compareTo ignores scale, so 1.0 and 1.00 as BigDecimal are equal even though
            // BigDecimal.equals would say no.
            if ((serializable2 instanceof BigDecimal) && (serializable instanceof BigDecimal)) {
                BigDecimal bigDecimal = serializable2 instanceof BigDecimal ? (BigDecimal) serializable2 : Keys.parseBigDecimal(getAsString());
                BigDecimal bigDecimal2 = serializable instanceof BigDecimal ? (BigDecimal) serializable : Keys.parseBigDecimal(jsonPrimitive.getAsString());
                return bigDecimal.compareTo(bigDecimal2) == 0;
            }
            double asDouble = getAsDouble();
            double asDouble2 = jsonPrimitive.getAsDouble();
            // Mixed numeric types meet as doubles. For example, Integer 1 and Double 1.0 are
            // equal. Two NaN values are treated as equal, which the == check alone would not
            // allow.
            if (asDouble == asDouble2 || (Double.isNaN(asDouble) && Double.isNaN(asDouble2))) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean getAsBoolean() {
        Serializable serializable = this.value;
        if (serializable instanceof Boolean) {
            return ((Boolean) serializable).booleanValue();
        }
        // A String gives true only for "true" in any letter case. Every other string, including
        // "1", gives false.
        return Boolean.parseBoolean(getAsString());
    }

    public final BigInteger getAsBigInteger() {
        Serializable serializable = this.value;
        if (serializable instanceof BigInteger) {
            return (BigInteger) serializable;
        }
        if (isIntegral(this)) {
            // A Long or smaller integral value is widened exactly through longValue.
            return BigInteger.valueOf(getAsNumber().longValue());
        }
        String asString = getAsString();
        // The textual length is checked before parsing. A decimal text such as "1.5" then fails in
        // the BigInteger constructor with NumberFormatException.
        Keys.checkNumberLength(asString);
        return new BigInteger(asString);
    }

    @Override
    public final double getAsDouble() {
        if (this.value instanceof Number) {
            return getAsNumber().doubleValue();
        }
        // A String holding non-numeric text throws NumberFormatException from the parser.
        return Double.parseDouble(getAsString());
    }

    @Override
    public final float getAsFloat() {
        if (this.value instanceof Number) {
            return getAsNumber().floatValue();
        }
        return Float.parseFloat(getAsString());
    }

    @Override
    public final int getAsInt() {
        if (this.value instanceof Number) {
            return getAsNumber().intValue();
        }
        // Integer.parseInt rejects decimal text such as "2.0", whereas a Double value of 2.0 would
        // truncate to 2 through intValue.
        return Integer.parseInt(getAsString());
    }

    @Override
    public final long getAsLong() {
        if (this.value instanceof Number) {
            return getAsNumber().longValue();
        }
        return Long.parseLong(getAsString());
    }

    @Override
    public final Number getAsNumber() {
        Serializable serializable = this.value;
        if (serializable instanceof Number) {
            return (Number) serializable;
        }
        if (serializable instanceof String) {
            // The string is wrapped without being parsed here, so a bad number shows up only when
            // the wrapper is read.
            return new LazyNumber((String) serializable);
        }
        // Reached only for a Boolean, because the constructors accept nothing else. return null
        // runs only if ErrorHelper.fail returns.
        ErrorHelper.fail("Primitive is neither a number nor a string");
        return null;
    }

    @Override
    public final String getAsString() {
        Serializable serializable = this.value;
        if (serializable instanceof String) {
            return (String) serializable;
        }
        if (serializable instanceof Number) {
            return getAsNumber().toString();
        }
        if (serializable instanceof Boolean) {
            return ((Boolean) serializable).toString();
        }
        // Unreachable with the three constructors, because every value is a String, Number or
        // Boolean.
        TypeErrors.unexpectedType(serializable.getClass(), "Unexpected value type: ");
        return null;
    }

    @Override
    public final int hashCode() {
        long bits;
        if (isIntegral(this)) {
            // Integral values hash by their long value, so Integer 5 and Long 5 both give 5.
            bits = getAsNumber().longValue();
        } else {
            Serializable serializable = this.value;
            if (serializable instanceof Number) {
                // Other numbers hash by their double bit pattern.
                bits = Double.doubleToLongBits(getAsNumber().doubleValue());
            } else {
                // Strings and Booleans use their own hashCode.
                return serializable.hashCode();
            }
        }
        // Folds the 64 bits into an int by XOR-ing the high half onto the low half. A value of 5
        // hashes to 5.
        return (int) (bits ^ (bits >>> 32));
    }

    public JsonPrimitive(Number number) {
        Objects.requireNonNull(number);
        this.value = number;
    }

    public JsonPrimitive(String str) {
        Objects.requireNonNull(str);
        this.value = str;
    }
}
