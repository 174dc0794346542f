/*
 * Wraps one non-null Boolean, Number or String as a LoadError, with equality and hashing that
 * ignore the boxed number type. Integral numbers compare by long value, other numbers by double
 * value with NaN equal to NaN, and hashCode gives a whole double the same hash as the equal long,
 * so equal values hash alike. String values convert to numbers lazily through LazyNumber and to
 * booleans through Boolean.parseBoolean.
 */
package json.value;

import hd.LazyNumber;

import java.io.Serializable;
import java.math.BigInteger;

public final class PrimitiveValue extends LoadError {

  public final Serializable value;

  public PrimitiveValue(final Boolean value) {
    // getClass throws NullPointerException on null, so a null argument fails here before being
    // stored.
    value.getClass();
    this.value = value;
  }

  public PrimitiveValue(final Number value) {
    value.getClass();
    this.value = value;
  }

  public PrimitiveValue(final String value) {
    value.getClass();
    this.value = value;
  }

  public static boolean isIntegral(final PrimitiveValue primitiveValue) {
    Serializable serializable = primitiveValue.value;
    if (!(serializable instanceof Number))
      return false;
    Number number = (Number)serializable;
    // Float, Double and other Number types fall through to the double comparison in equals.
    return number instanceof BigInteger
        || number instanceof Long
        || number instanceof Integer
        || number instanceof Short
        || number instanceof Byte;
  }

  @Override
  public final LoadError asElement() {
    return this;
  }

  @Override
  public final boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    final PrimitiveValue other = (PrimitiveValue)obj;
    if (value == null) {
      return other.value == null;
    }
    if (isIntegral(this) && isIntegral(other)) {
      // Integer 5 and Long 5 are equal here because both reduce to the same long.
      return getNumber().longValue() == other.getNumber().longValue();
    }
    if ((value instanceof Number) && (other.value instanceof Number)) {
      double a = getNumber().doubleValue();
      double b = other.getNumber().doubleValue();
      // Float 2.5 and Double 2.5 are equal; the NaN test is needed because NaN == NaN is false.
      return a == b || Double.isNaN(a) && Double.isNaN(b);
    }
    // Mixed kinds use the wrapped value's equals, so the String "5" and the Integer 5 are not
    // equal.
    return value.equals(other.value);
  }

  @Override
  public final String getAsString() {
    if (value instanceof Number)
      return getNumber().toString();
    if (value instanceof Boolean)
      return ((Boolean)value).toString();
    return (String)value;
  }

  public final Number getNumber() {
    // A String value becomes a LazyNumber that parses the text when it is used.
    return value instanceof String ? new LazyNumber((String)value) : (Number)value;
  }

  public final boolean getBoolean() {
    if (value instanceof Boolean)
      return (Boolean)value;
    // Only "true", in any letter case, gives true, so a Number value always yields false.
    return Boolean.parseBoolean(getAsString());
  }

  @Override
  public final int hashCode() {
    if (value == null) {
      return 31;
    }
    if (isIntegral(this)) {
      long value = getNumber().longValue();
      // Folds the high 32 bits into the low ones, e.g. 5 hashes to 5.
      return (int)(value ^ value >>> 32);
    }
    if (this.value instanceof Number) {
      double d = getNumber().doubleValue();
      // A whole double hashes like the equal whole number, since equals compares them by value.
      if (d == (long)d) {
        long whole = (long)d;
        return (int)(whole ^ whole >>> 32);
      }
      // Non-whole doubles such as 2.5 hash by their IEEE bit pattern.
      long value = Double.doubleToLongBits(d);
      return (int)(value ^ value >>> 32);
    }
    return value.hashCode();
  }
}
