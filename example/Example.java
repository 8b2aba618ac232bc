/*
 * Feeds made-up camera frames through each part of the library in turn. LumaAverager turns each
 * NV21 frame into one average red value, and the 16 values then go to the FFT, the Kalman filter
 * and the lazy sequence filter. A last call compares two strings. The steps share nothing but the
 * red array, and each one only prints its result.
 */
import app.sequences.SequencesKt;
import app.strings.StringsHelpers;
import com.priraren.a.FFT;
import com.priraren.a.LumaAverager;
import com.priraren.a.kalman.KalmanFilter;
import com.priraren.a.kalman.matrix.Matrix;

import kotlin.sequences.Sequence;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs each part of the library on made-up data; the README gives the command.
 */
public class Example
{
  public static void main(String[] args)
  {
    // 16 small NV21 frames whose brightness rises and falls twice.
    int width = 8;
    int height = 8;
    double[] red = new double[16];
    for (int i = 0; i < red.length; i++)
    {
      // An NV21 frame holds width·height luma bytes followed by half as many interleaved chroma
      // bytes, so 8·8·3/2 = 96 bytes here.
      byte[] frame = new byte[width * height * 3 / 2];
      // Frame 0 gets luma 120. The peak of 180 does not fit a signed byte, so it is stored by its
      // low eight bits.
      Arrays.fill(frame, 0, width * height, (byte)(120 + 60 * Math.sin(2 * Math.PI * 2 * i / red.length)));
      // Chroma 128 is the zero point, so the red value depends on luma alone.
      Arrays.fill(frame, width * height, frame.length, (byte)128);
      red[i] = LumaAverager.averageRed(frame, width, height);
    }
    System.out.println("average red: " + Arrays.toString(red));
    
    // The transform overwrites its arrays, so it gets a copy and red stays intact for the later
    // steps; im is all zero because the input is real.
    double[] re = red.clone();
    double[] im = new double[red.length];
    new FFT(red.length).transform(re, im);
    // Bin 0 holds the mean brightness and is skipped. With two cycles over 16 frames, bin 2 is the
    // expected answer, and the strict comparison keeps the lower bin on a tie.
    int strongest = 1;
    for (int k = 1; k <= red.length / 2; k++)
    {
      if (Math.hypot(re[k], im[k]) > Math.hypot(re[strongest], im[strongest])) {
        strongest = k;
      }
    }
    System.out.println("strongest FFT bin besides 0: " + strongest);
    
    KalmanFilter filter = new KalmanFilter(1, 1, 0);
    // A starting variance of 1000 makes the first gain about 1000.001/1000.101, so the first
    // output nearly equals the first reading instead of being pulled toward the zero start state.
    filter.setErrorCovPost(Matrix.identity(1, 1, 1000.0D));
    List<Long> smoothed = new ArrayList<>();
    for (double value : red)
    {
      Matrix measurement = new Matrix(1, 1);
      measurement.set(0, 0, value);
      filter.predict(null);
      smoothed.add(Math.round(filter.correct(measurement).get(0, 0)));
    }
    System.out.println("Kalman smoothed: " + smoothed);
    
    List<Double> series = new ArrayList<>();
    for (double value : red) {
      series.add(value);
    }
    // The method reference serves as the Sequence, and the filter does its work only when the
    // iterator is walked.
    Sequence<Double> bright = SequencesKt.filter(series::iterator, value -> value > 150);
    List<Double> brightFrames = new ArrayList<>();
    bright.iterator().forEachRemaining(brightFrames::add);
    System.out.println("frames brighter than 150: " + brightFrames);
    
    System.out.println("\"fft\" equals \"FFT\" ignoring case: " + StringsHelpers.equalsMaybeIgnoreCase("fft", "FFT", true));
  }
}
