package com.priraren.a;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LumaAveragerTest
{
  @Test
  public void averageRedReadsEachPixelsLumaAndItsSharedChroma()
  {
    int width = 4;
    int height = 4;
    byte[] frame = new byte[width * height * 3 / 2];
    for (int i = 0; i < width * height; i++) {
      frame[i] = (byte)(40 + 9 * i);
    }
    // Chroma rows, as V/U pairs: one for pixel rows 0-1, one for rows 2-3, with two pairs each.
    byte[] chroma = {(byte)150, 100, (byte)110, (byte)200, (byte)190, 90, 64, (byte)140};
    System.arraycopy(chroma, 0, frame, width * height, chroma.length);
    int sum = 0;
    for (int row = 0; row < height; row++)
    {
      for (int col = 0; col < width; col++)
      {
        int luma = Math.max((frame[row * width + col] & 0xFF) - 16, 0);
        int v = (frame[width * height + (row / 2) * width + (col / 2) * 2] & 0xFF) - 128;
        // BT.601 red in 10-bit fixed point, clamped to 0..255.
        sum += Math.min(Math.max(1192 * luma + 1634 * v, 0), 262143) >> 10;
      }
    }
    assertEquals(sum / (width * height), LumaAverager.averageRed(frame, width, height));
    assertEquals(0, LumaAverager.averageRed(null, width, height));
  }
}
