/*
 * String comparisons that use an ignoreCase flag to choose between case-sensitive and
 * case-insensitive java.lang.String methods, covering null-aware equality, region matching and
 * prefix tests. The default-argument equality and the case-insensitive prefix test delegate to
 * StringsHelpers.
 */
package app.strings;

import kotlin.jvm.internal.Intrinsics;

class StringsJvm
  extends StringsBase
{
  public static final boolean equalsMaybeIgnoreCase(String first, String second, boolean ignoreCase)
  {
    // Two nulls count as equal, and a null first string equals no non-null string.
    if (first == null) {
      return second == null;
    }
    if (!ignoreCase) {
      return first.equals(second);
    }
    return first.equalsIgnoreCase(second);
  }
  
  // Variant with default arguments: bit 2 of mask means ignoreCase was not given
  public static boolean equalsMaybeIgnoreCase(String first, String second, boolean ignoreCase, int mask, Object marker)
  {
    return StringsHelpers.equalsMaybeIgnoreCase(first, second, (mask & 2) != 0 ? false : ignoreCase);
  }
  
  public static final boolean regionMatches(String receiver, int thisOffset, String other, int otherOffset, int length, boolean ignoreCase)
  {
    Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
    Intrinsics.checkParameterIsNotNull(other, "other");
    if (!ignoreCase) {
      return receiver.regionMatches(thisOffset, other, otherOffset, length);
    }
    // Offsets or lengths out of range make String.regionMatches return false rather than throw.
    return receiver.regionMatches(ignoreCase, thisOffset, other, otherOffset, length);
  }
  
  public static final boolean startsWith(String receiver, String prefix, boolean ignoreCase)
  {
    Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
    Intrinsics.checkParameterIsNotNull(prefix, "prefix");
    if (!ignoreCase) {
      return receiver.startsWith(prefix);
    }
    // Comparing prefix.length() characters from offset 0 of both strings turns the region match
    // into a case-insensitive prefix test.
    return StringsHelpers.regionMatches(receiver, 0, prefix, 0, prefix.length(), ignoreCase);
  }
}
