/*
 * Checks FFT against a directly summed DFT and checks that it refuses bad input. The reference
 * sums are computed before transform runs, because the transform replaces its input arrays with
 * the result.
 */
package com.priraren.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class FFTTest
{
  @Test
  public void transformEqualsAPlainDft()
  {
    int n = 16;
    double[] re = new double[n];
    double[] im = new double[n];
    for (int t = 0; t < n; t++)
    {
      // The inputs have no symmetry and a nonzero imaginary part, so every output bin is
      // exercised.
      re[t] = Math.sin(t) + t % 3;
      im[t] = Math.cos(2.5 * t);
    }
    double[] expectedRe = new double[n];
    double[] expectedIm = new double[n];
    // A plain O(n²) DFT using e^(−2πikt/n), the sign convention the FFT must match.
    for (int k = 0; k < n; k++)
    {
      for (int t = 0; t < n; t++)
      {
        double angle = -2 * Math.PI * k * t / n;
        expectedRe[k] += re[t] * Math.cos(angle) - im[t] * Math.sin(angle);
        expectedIm[k] += re[t] * Math.sin(angle) + im[t] * Math.cos(angle);
      }
    }
    new FFT(n).transform(re, im);
    assertArrayEquals(expectedRe, re, 1e-9);
    assertArrayEquals(expectedIm, im, 1e-9);
  }
  
  @Test
  public void otherLengthsAndNullArraysAreRefused()
  {
    // 12 is not a power of two and is refused when the object is built, with this exact message.
    assertEquals("FFT length must be power of 2", assertThrows(RuntimeException.class, () -> new FFT(12)).getMessage());
    // A null array is refused with IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> new FFT(4).transform(null, new double[4]));
  }
}
