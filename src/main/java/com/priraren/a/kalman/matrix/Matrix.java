package com.priraren.a.kalman.matrix;

/**
 * Dense matrix of doubles for the Kalman filter. Each operation returns a new matrix and leaves its
 * operands unchanged.
 */
public final class Matrix
{
  private final int rows;
  private final int cols;
  private final double[][] data;
  
  public Matrix(int rows, int cols)
  {
    this.rows = rows;
    this.cols = cols;
    this.data = new double[rows][cols];
  }
  
  public static Matrix identity(int rows, int cols)
  {
    return identity(rows, cols, 1.0D);
  }
  
  // scale on the main diagonal; a rectangular matrix has min(rows, cols) of them
  public static Matrix identity(int rows, int cols, double scale)
  {
    Matrix result = new Matrix(rows, cols);
    for (int i = 0; i < Math.min(rows, cols); i++) {
      result.data[i][i] = scale;
    }
    return result;
  }
  
  public final double get(int row, int col)
  {
    return this.data[row][col];
  }
  
  public final void set(int row, int col, double value)
  {
    this.data[row][col] = value;
  }
  
  public final Matrix times(Matrix b)
  {
    Matrix result = new Matrix(this.rows, b.cols);
    for (int i = 0; i < this.rows; i++)
    {
      for (int j = 0; j < b.cols; j++)
      {
        double sum = 0.0D;
        for (int k = 0; k < this.cols; k++) {
          sum += this.data[i][k] * b.data[k][j];
        }
        result.data[i][j] = sum;
      }
    }
    return result;
  }
  
  // alpha·this·b + beta·c, the form that every update of the filter takes
  public final Matrix gemm(Matrix b, Matrix c, double alpha, double beta)
  {
    Matrix result = times(b);
    for (int i = 0; i < result.rows; i++)
    {
      for (int j = 0; j < result.cols; j++) {
        result.data[i][j] = alpha * result.data[i][j] + beta * c.data[i][j];
      }
    }
    return result;
  }
  
  public final Matrix transpose()
  {
    Matrix result = new Matrix(this.cols, this.rows);
    for (int i = 0; i < this.rows; i++)
    {
      for (int j = 0; j < this.cols; j++) {
        result.data[j][i] = this.data[i][j];
      }
    }
    return result;
  }
  
  /**
   * Returns X with this·X = b for a square receiver, by Gaussian elimination with partial
   * pivoting; a singular receiver throws ArithmeticException.
   */
  public final Matrix solve(Matrix b)
  {
    int n = this.rows;
    double[][] a = new double[n][];
    Matrix x = new Matrix(b.rows, b.cols);
    double largest = 0.0D;
    for (int i = 0; i < n; i++)
    {
      a[i] = this.data[i].clone();
      x.data[i] = b.data[i].clone();
      for (double value : a[i]) {
        largest = Math.max(largest, Math.abs(value));
      }
    }
    for (int col = 0; col < n; col++)
    {
      // The largest remaining entry of the column becomes the pivot, which keeps the rounding small.
      int pivot = col;
      for (int row = col + 1; row < n; row++)
      {
        if (Math.abs(a[row][col]) > Math.abs(a[pivot][col])) {
          pivot = row;
        }
      }
      // A pivot lost in the rounding of the largest entry means the rows are dependent.
      if (Math.abs(a[pivot][col]) <= largest * n * 1e-15) {
        throw new ArithmeticException("Matrix is singular");
      }
      double[] swap = a[col];
      a[col] = a[pivot];
      a[pivot] = swap;
      swap = x.data[col];
      x.data[col] = x.data[pivot];
      x.data[pivot] = swap;
      for (int row = col + 1; row < n; row++)
      {
        double factor = a[row][col] / a[col][col];
        for (int k = col; k < n; k++) {
          a[row][k] -= factor * a[col][k];
        }
        for (int k = 0; k < x.cols; k++) {
          x.data[row][k] -= factor * x.data[col][k];
        }
      }
    }
    // back substitution, last row first
    for (int row = n - 1; row >= 0; row--)
    {
      for (int k = 0; k < x.cols; k++)
      {
        double sum = x.data[row][k];
        for (int j = row + 1; j < n; j++) {
          sum -= a[row][j] * x.data[j][k];
        }
        x.data[row][k] = sum / a[row][row];
      }
    }
    return x;
  }
}
