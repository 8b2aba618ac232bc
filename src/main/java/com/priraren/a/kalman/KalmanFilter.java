/*
 * Linear Kalman filter over Matrix values, holding the state and error covariance both before
 * (Pre) and after (Post) a measurement. predict moves the Post values through the transition
 * matrix, optionally adds a control term, and stores the results as the Pre values. correct folds
 * a measurement into the Pre values to produce new Post values. Calls are meant to alternate
 * predict then correct, each reading what the other last wrote.
 */
package com.priraren.a.kalman;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.priraren.a.kalman.matrix.Matrix;

public final class KalmanFilter
{
  private int controlDim;
  private Matrix controlMatrix;
  private int dynamicParams;
  private Matrix errorCovPost;
  private Matrix errorCovPre;
  private Matrix gain;
  private int measureParams;
  private Matrix measurementMatrix;
  private Matrix measurementNoiseCov;
  private Matrix processNoiseCov;
  private Matrix statePost;
  private Matrix statePre;
  private Matrix temp1;
  private Matrix temp2;
  private Matrix temp3;
  private Matrix temp4;
  private Matrix temp5;
  private Matrix transitionMatrix;
  
  public KalmanFilter(int dynamicParams, int measureParams, int controlParams)
  {
    this.dynamicParams = dynamicParams;
    this.measureParams = measureParams;
    if ((this.dynamicParams <= 0) || (this.measureParams <= 0)) {
      throw new IllegalArgumentException("Kalman filter: Illegal dimensions.");
    }
    // A negative controlParams gives one control input per state variable. A value of 0 builds no
    // control matrix, so predict then ignores any control.
    this.controlDim = controlParams < 0 ? this.dynamicParams : controlParams;
    this.statePre = new Matrix(this.dynamicParams, 1);
    this.statePost = new Matrix(this.dynamicParams, 1);
    // Defaults: identity transition and posterior covariance, process noise built with 0.001,
    // measurement noise built with 0.1, and an mp × dp identity measurement matrix.
    Matrix matrix = Matrix.identity(this.dynamicParams, this.dynamicParams);
    Intrinsics.checkExpressionValueIsNotNull(matrix, "Matrix.identity(dp, dp)");
    this.transitionMatrix = matrix;
    matrix = Matrix.identity(this.dynamicParams, this.dynamicParams, 0.001D);
    Intrinsics.checkExpressionValueIsNotNull(matrix, "Matrix.identity(dp, dp, 1e-3)");
    this.processNoiseCov = matrix;
    matrix = Matrix.identity(this.measureParams, this.dynamicParams);
    Intrinsics.checkExpressionValueIsNotNull(matrix, "Matrix.identity(mp, dp)");
    this.measurementMatrix = matrix;
    matrix = Matrix.identity(this.measureParams, this.measureParams, 0.1D);
    Intrinsics.checkExpressionValueIsNotNull(matrix, "Matrix.identity(mp, mp, 1e-1)");
    this.measurementNoiseCov = matrix;
    // errorCovPre and statePre keep these constructed values until predict runs, and a correct
    // called first uses them as they are.
    this.errorCovPre = new Matrix(this.dynamicParams, this.dynamicParams);
    matrix = Matrix.identity(this.dynamicParams, this.dynamicParams);
    Intrinsics.checkExpressionValueIsNotNull(matrix, "Matrix.identity(dp, dp)");
    this.errorCovPost = matrix;
    this.gain = new Matrix(this.dynamicParams, this.measureParams);
    this.controlMatrix = this.controlDim > 0 ? new Matrix(this.dynamicParams, this.controlDim) : null;
    // predict and correct reassign the temporaries to their results, so these sizes hold only
    // until the first call.
    this.temp1 = new Matrix(this.dynamicParams, this.dynamicParams);
    this.temp2 = new Matrix(this.measureParams, this.dynamicParams);
    this.temp3 = new Matrix(this.measureParams, this.measureParams);
    this.temp4 = new Matrix(this.measureParams, this.dynamicParams);
    this.temp5 = new Matrix(this.measureParams, 1);
  }
  
  // Default-argument form: bit 4 of mask means controlParams was not given
  public KalmanFilter(int dynamicParams, int measureParams, int controlParams, int mask, DefaultConstructorMarker marker)
  {
    // Leaving out controlParams gives 0, so this form builds a filter with no control matrix.
    this(dynamicParams, measureParams, (mask & 4) != 0 ? 0 : controlParams);
  }
  
  // Default-argument form: bit 1 of mask means control was not given
  public static Matrix predict(KalmanFilter filter, Matrix control, int mask, Object marker)
  {
    return filter.predict((mask & 1) != 0 ? null : control);
  }
  
  public final Matrix getErrorCovPost()
  {
    return this.errorCovPost;
  }
  
  public final Matrix predict(Matrix control)
  {
    // statePre is always recomputed from statePost, so repeated predict calls with no correct
    // between them give the same prediction.
    Matrix matrix = this.transitionMatrix.times(this.statePost);
    Intrinsics.checkExpressionValueIsNotNull(matrix, "transition_matrix.times(state_post)");
    this.statePre = matrix;
    // controlDim is fixed at construction, so a filter built with 0 never applies control, even
    // after setControlMatrix.
    if ((control != null) && (this.controlDim > 0))
    {
      Matrix controlMatrix = this.controlMatrix;
      if (controlMatrix == null) {
        Intrinsics.throwNpe();
      }
      matrix = controlMatrix.gemm(control, this.statePre, 1.0D, 1.0D);
      Intrinsics.checkExpressionValueIsNotNull(matrix, "control_matrix!!.gemm(co…rol, state_pre, 1.0, 1.0)");
      this.statePre = matrix;
    }
    matrix = this.transitionMatrix.times(this.errorCovPost);
    Intrinsics.checkExpressionValueIsNotNull(matrix, "transition_matrix.times(error_cov_post)");
    this.temp1 = matrix;
    // The prior covariance combines temp1 with the transposed transition and processNoiseCov at
    // weights 1 and 1, and correct reads it next.
    matrix = this.temp1.gemm(this.transitionMatrix.transpose(), this.processNoiseCov, 1.0D, 1.0D);
    Intrinsics.checkExpressionValueIsNotNull(matrix, "temp1.gemm(transition_ma…cess_noise_cov, 1.0, 1.0)");
    this.errorCovPre = matrix;
    return this.statePre;
  }
  
  public final void setErrorCovPost(Matrix errorCovPost)
  {
    Intrinsics.checkParameterIsNotNull(errorCovPost, "<set-?>");
    this.errorCovPost = errorCovPost;
  }
  
  public final void setTransitionMatrix(Matrix transitionMatrix)
  {
    Intrinsics.checkParameterIsNotNull(transitionMatrix, "<set-?>");
    this.transitionMatrix = transitionMatrix;
  }
  
  /**
   * B, dynamicParams × controlParams; predict adds B·u, so without it a control input has no effect.
   */
  public final void setControlMatrix(Matrix controlMatrix)
  {
    Intrinsics.checkParameterIsNotNull(controlMatrix, "<set-?>");
    this.controlMatrix = controlMatrix;
  }
  
  public final Matrix correct(Matrix measurement)
  {
    Intrinsics.checkParameterIsNotNull(measurement, "measurement");
    // temp2 (mp × dp) is used twice: in the solve that forms the gain, and in the covariance
    // update at the end.
    Matrix matrix = this.measurementMatrix.times(this.errorCovPre);
    Intrinsics.checkExpressionValueIsNotNull(matrix, "measurement_matrix.times(error_cov_pre)");
    this.temp2 = matrix;
    matrix = this.temp2.gemm(this.measurementMatrix.transpose(), this.measurementNoiseCov, 1.0D, 1.0D);
    Intrinsics.checkExpressionValueIsNotNull(matrix, "temp2.gemm(measurement_m…ment_noise_cov, 1.0, 1.0)");
    this.temp3 = matrix;
    // Solving against temp3 gives temp4 with shape mp × dp, which is transposed into the dp × mp
    // gain.
    matrix = this.temp3.solve(this.temp2);
    Intrinsics.checkExpressionValueIsNotNull(matrix, "temp3.solve(temp2)");
    this.temp4 = matrix;
    matrix = this.temp4.transpose();
    Intrinsics.checkExpressionValueIsNotNull(matrix, "temp4.transpose()");
    this.gain = matrix;
    // temp5 combines the measurement matrix, statePre and the measurement at weights -1 and 1, so
    // the measurement must be measureParams × 1.
    matrix = this.measurementMatrix.gemm(this.statePre, measurement, -1.0D, 1.0D);
    Intrinsics.checkExpressionValueIsNotNull(matrix, "measurement_matrix.gemm(…, measurement, -1.0, 1.0)");
    this.temp5 = matrix;
    matrix = this.gain.gemm(this.temp5, this.statePre, 1.0D, 1.0D);
    Intrinsics.checkExpressionValueIsNotNull(matrix, "gain.gemm(temp5, state_pre, 1.0, 1.0)");
    this.statePost = matrix;
    // The -1 weight removes gain times temp2 from errorCovPre, and the result becomes the
    // covariance that the next predict reads.
    matrix = this.gain.gemm(this.temp2, this.errorCovPre, -1.0D, 1.0D);
    Intrinsics.checkExpressionValueIsNotNull(matrix, "gain.gemm(temp2, error_cov_pre, -1.0, 1.0)");
    this.errorCovPost = matrix;
    return this.statePost;
  }
}
