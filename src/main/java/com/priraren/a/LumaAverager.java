/*
 * Estimates the average red intensity of an NV21 frame. averageRed divides the total from sumRed
 * by the pixel count. sumRed converts each pixel to RGB in integer fixed point and keeps only the
 * red byte.
 */
package com.priraren.a;

public class LumaAverager
{
  public static int averageRed(byte[] data, int width, int height)
  {
    if (data == null) {
      return 0;
    }
    // A zero width or height makes this divide by zero and throw ArithmeticException.
    return sumRed(data, width, height) / (width * height);
  }
  
  // Converts an NV21 frame to RGB pixel by pixel and sums the red channel
  private static int sumRed(byte[] data, int width, int height)
  {
    if (data == null) {
      return 0;
    }
    int frameSize = width * height;
    int sum = 0;
    int lumaIndex = 0;
    for (int row = 0; row < height; row++)
    {
      int v = 0;
      int u = 0;
      // Each chroma row after the luma plane serves two luma rows, and each V,U byte pair serves
      // two columns.
      int chromaIndex = (row >> 1) * width + frameSize;
      int col = 0;
      while (col < width)
      {
        int luma = (data[lumaIndex] & 0xFF) - 16;
        if (luma < 0) {
          luma = 0;
        }
        if ((col & 1) == 0)
        {
          int next = chromaIndex + 1;
          v = (data[chromaIndex] & 0xFF) - 128;
          u = (data[next] & 0xFF) - 128;
          chromaIndex = next + 1;
        }
        int scaledLuma = 1192 * luma;
        int r = 1634 * v + scaledLuma;
        if (r < 0) {
          r = 0;
        } else if (r > 262143) {
          r = 262143;
        }
        int g = scaledLuma - 833 * v - 400 * u;
        if (g < 0) {
          g = 0;
        } else if (g > 262143) {
          g = 262143;
        }
        int b = scaledLuma + 2066 * u;
        if (b < 0) {
          b = 0;
        } else if (b > 262143) {
          b = 262143;
        }
        // Only the red byte survives the packing and shifts: for luma 235 and v 0, r is 1192·219 =
        // 261048, which gives 254.
        sum += (g >> 2 & 0xFF00 | (r << 6 & 0xFF0000 | 0xFF000000) | b >> 10 & 0xFF) >> 16 & 0xFF;
        col++;
        lumaIndex++;
      }
    }
    return sum;
  }
}
