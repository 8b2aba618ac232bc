/*
 * Runs an unnormalized, in-place complex FFT of one fixed power-of-two length on separate real and
 * imaginary arrays. The constructor fixes size and levels and fills the cosine and sine tables.
 * transform then reorders both arrays by bit reversal and runs levels butterfly passes that read
 * those tables.
 */
package com.priraren.a;

import kotlin.jvm.internal.Intrinsics;

public final class FFT
{
  private final double[] cosTable;
  private final int levels;
  private final double[] sinTable;
  private final int size;
  
  public FFT(int size)
  {
    this.size = size;
    this.levels = ((int)(Math.log(this.size) / Math.log(2.0D)));
    // Rejects lengths that are not powers of two, including 0 and negative sizes; size 1 passes
    // with zero levels and empty tables.
    if (this.size != 1 << this.levels) {
      throw new RuntimeException("FFT length must be power of 2");
    }
    this.cosTable = new double[this.size / 2];
    this.sinTable = new double[this.size / 2];
    int i = 0;
    for (;;)
    {
      if (i >= this.size / 2) {
        return;
      }
      // The negative angle gives the forward-transform sign: for size 8 the tables hold the angles
      // 0, -π/4, -π/2 and -3π/4.
      double angle = -2.0D * Math.PI * i;
      this.cosTable[i] = Math.cos(angle / this.size);
      this.sinTable[i] = Math.sin(angle / this.size);
      i += 1;
    }
  }
  
  // In-place radix-2 transform; x holds the real parts, y the imaginary parts
  public final void transform(double[] x, double[] y)
  {
    Intrinsics.checkParameterIsNotNull(x, "x");
    Intrinsics.checkParameterIsNotNull(y, "y");
    int half = this.size / 2;
    int j = 0;
    // bit-reversal permutation
    for (int i = 1; i < this.size - 1; i++)
    {
      // j steps as the bit-reversed counter of i, adding one at the top bit and carrying downward.
      // For size 8 this swaps 1↔4 and 3↔6, and the i < j test keeps each pair from being swapped
      // twice.
      int bit = half;
      while (j >= bit)
      {
        j -= bit;
        bit /= 2;
      }
      j += bit;
      if (i < j)
      {
        double swap = x[i];
        x[i] = x[j];
        x[j] = swap;
        swap = y[i];
        y[i] = y[j];
        y[j] = swap;
      }
    }
    // butterfly stages
    int level = 0;
    int span = 1;
    while (level < this.levels)
    {
      int step = span + span;
      int tableIndex = 0;
      for (int offset = 0; offset < span; offset++)
      {
        double cosValue = this.cosTable[tableIndex];
        double sinValue = this.sinTable[tableIndex];
        // The stride size/(2·span) makes offset k use the angle -2πk/step, which is the twiddle
        // for a block of length step.
        tableIndex += (1 << this.levels - level - 1);
        for (int top = offset; top < this.size; top += step)
        {
          int bottom = top + span;
          double re = x[bottom] * cosValue - y[bottom] * sinValue;
          double im = x[bottom] * sinValue + y[bottom] * cosValue;
          x[bottom] = (x[top] - re);
          y[bottom] = (y[top] - im);
          x[top] += re;
          y[top] += im;
        }
      }
      level += 1;
      span = step;
    }
  }
}
