/*
 * Checks the string helpers' null handling and case folding, including the masked form of
 * equalsMaybeIgnoreCase. Bit 2 of that mask marks ignoreCase as not given, which turns folding
 * off.
 */
package app.strings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringsHelpersTest
{
  @Test
  public void equalsMaybeIgnoreCaseHandlesNullsFoldingAndTheDefaultForm()
  {
    // Two nulls count as equal, but one null never matches a string, even with folding on.
    assertTrue(StringsHelpers.equalsMaybeIgnoreCase(null, null, false));
    assertFalse(StringsHelpers.equalsMaybeIgnoreCase(null, "a", true));
    assertFalse(StringsHelpers.equalsMaybeIgnoreCase("a", null, true));
    // The same pair differs only in case, so the flag alone decides the result.
    assertFalse(StringsHelpers.equalsMaybeIgnoreCase("Fft", "FFT", false));
    assertTrue(StringsHelpers.equalsMaybeIgnoreCase("Fft", "FFT", true));
    // Mask bit 2 says ignoreCase was not given, so the comparison is case-sensitive.
    assertFalse(StringsHelpers.equalsMaybeIgnoreCase("Fft", "FFT", true, 2, null));
    // Mask 0 means the argument was given, so the passed true is used.
    assertTrue(StringsHelpers.equalsMaybeIgnoreCase("Fft", "FFT", true, 0, null));
  }
  
  @Test
  public void regionMatchesAndStartsWithFoldCaseOnlyWhenAsked()
  {
    // Compares 3 characters from offset 1 of "xKalman", that is "Kal", against "KAL".
    assertTrue(StringsHelpers.regionMatches("xKalman", 1, "KAL", 0, 3, true));
    assertFalse(StringsHelpers.regionMatches("xKalman", 1, "KAL", 0, 3, false));
    assertTrue(StringsHelpers.startsWith("Kalman", "KAL", true));
    assertFalse(StringsHelpers.startsWith("Kalman", "KAL", false));
    assertTrue(StringsHelpers.startsWith("Kalman", "Kal", false));
    // A prefix longer than the string fails even when case is ignored.
    assertFalse(StringsHelpers.startsWith("Kal", "kalman", true));
  }
}
