/*
 * Checks KalmanFilter's predict-then-correct cycle with known numbers, with noisy and ramped
 * inputs, and with a control input. Each step calls predict before correct, and correct returns
 * the updated state.
 */
package com.priraren.a.kalman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.priraren.a.kalman.matrix.Matrix;

import java.util.Random;

import org.junit.Test;

public class KalmanFilterTest
{
  /**
   * Builds a column vector, the shape the filter takes for measurements, controls and the control
   * matrix.
   */
  private static Matrix column(double... values)
  {
    Matrix m = new Matrix(values.length, 1);
    for (int i = 0; i < values.length; i++) {
      m.set(i, 0, values[i]);
    }
    return m;
  }
  
  @Test
  public void firstCorrectWeighsTheMeasurementByTheDefaultGain()
  {
    KalmanFilter filter = new KalmanFilter(1, 1, 0);
    filter.predict(null);
    // P = 1 + 1e-3 and R = 0.1 by default, so K = P / (P + R).
    double gain = 1.001D / 1.101D;
    assertEquals(gain * 2.0D, filter.correct(column(2.0D)).get(0, 0), 1e-12);
    assertEquals((1.0D - gain) * 1.001D, filter.getErrorCovPost().get(0, 0), 1e-12);
  }
  
  @Test
  public void noisyConstantReadingsConverge()
  {
    KalmanFilter filter = new KalmanFilter(1, 1, 0);
    // A fixed seed keeps the noise, and so the result, the same from run to run.
    Random noise = new Random(7);
    Matrix state = null;
    for (int i = 0; i < 200; i++)
    {
      filter.predict(null);
      state = filter.correct(column(5.0D + 0.3D * noise.nextGaussian()));
    }
    assertEquals(5.0D, state.get(0, 0), 0.1D);
  }
  
  @Test
  public void aConstantVelocityModelFindsTheSlopeOfARamp()
  {
    KalmanFilter filter = new KalmanFilter(2, 1, 0);
    // The transition [[1, 1], [0, 1]] adds the velocity to the position at each step, while the
    // velocity carries over.
    Matrix transition = Matrix.identity(2, 2);
    transition.set(0, 1, 1.0D);
    filter.setTransitionMatrix(transition);
    // A large starting covariance keeps the zero starting state from dragging on the early
    // estimates.
    filter.setErrorCovPost(Matrix.identity(2, 2, 100.0D));
    Matrix state = null;
    for (int t = 0; t < 60; t++)
    {
      filter.predict(null);
      // Only the position 3 + 2t is measured; the velocity 2 must be inferred from how it changes.
      state = filter.correct(column(3.0D + 2.0D * t));
    }
    assertEquals(3.0D + 2.0D * 59, state.get(0, 0), 0.05D);
    assertEquals(2.0D, state.get(1, 0), 0.05D);
  }
  
  @Test
  public void aControlInputMovesThePredictionUnlessTheDefaultFormsOmitIt()
  {
    KalmanFilter filter = new KalmanFilter(1, 1, 1);
    filter.setControlMatrix(column(0.5D));
    // The control matrix 0.5 times the input 4 gives 2, added to a zero state.
    assertEquals(2.0D, filter.predict(column(4.0D)).get(0, 0), 1e-12);
    // In the static form, mask bit 1 marks the control as not given, so it is ignored; mask 0
    // keeps it.
    assertEquals(0.0D, KalmanFilter.predict(filter, column(4.0D), 1, null).get(0, 0), 1e-12);
    assertEquals(2.0D, KalmanFilter.predict(filter, column(4.0D), 0, null).get(0, 0), 1e-12);
    // Mask bit 4 on the constructor means controlParams was not given: no control input.
    KalmanFilter uncontrolled = new KalmanFilter(1, 1, 1, 4, null);
    uncontrolled.setControlMatrix(column(0.5D));
    assertEquals(0.0D, uncontrolled.predict(column(4.0D)).get(0, 0), 1e-12);
  }
  
  @Test
  public void nonPositiveDimensionsAreRefused()
  {
    // Zero state or measurement dimensions are refused when the filter is built.
    assertThrows(IllegalArgumentException.class, () -> new KalmanFilter(0, 1, 0));
    assertThrows(IllegalArgumentException.class, () -> new KalmanFilter(1, 0, 0));
  }
}
