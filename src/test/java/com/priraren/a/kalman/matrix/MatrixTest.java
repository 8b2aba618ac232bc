/*
 * Checks Matrix.solve through its pivoting and singular cases, checks that operands stay
 * unchanged, and checks gemm with explicit numbers.
 */
package com.priraren.a.kalman.matrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class MatrixTest
{
  /**
   * Fills row-major: value i goes to row i/cols and column i%cols.
   */
  private static Matrix of(int rows, int cols, double... values)
  {
    Matrix m = new Matrix(rows, cols);
    for (int i = 0; i < values.length; i++) {
      m.set(i / cols, i % cols, values[i]);
    }
    return m;
  }
  
  private static void assertMatrix(Matrix expected, Matrix actual, int rows, int cols)
  {
    for (int i = 0; i < rows; i++)
    {
      for (int j = 0; j < cols; j++) {
        assertEquals(expected.get(i, j), actual.get(i, j), 1e-12);
      }
    }
  }
  
  @Test
  public void solvePivotsPastAZeroAndLeavesItsOperands()
  {
    // The zero at the top left forces a row swap; row 2, with the 3, becomes the first pivot.
    Matrix a = of(3, 3, 0, 2, 1, 1, 1, 0, 3, 0, 1);
    Matrix b = of(3, 2, 4, 1, 2, 0, 5, 3);
    Matrix x = a.solve(b);
    // Checks a·x against b instead of a fixed x, which tests the solution up to rounding.
    assertMatrix(b, a.times(x), 3, 2);
    assertMatrix(of(3, 3, 0, 2, 1, 1, 1, 0, 3, 0, 1), a, 3, 3);
    assertMatrix(of(3, 2, 4, 1, 2, 0, 5, 3), b, 3, 2);
  }
  
  @Test
  public void solveOfASingularMatrixThrows()
  {
    // The rows are dependent, since row 3 = 2·row 2 − row 1, so no pivot survives the tolerance.
    Matrix a = of(3, 3, 1, 2, 3, 4, 5, 6, 7, 8, 9);
    assertThrows(ArithmeticException.class, () -> a.solve(Matrix.identity(3, 1)));
  }
  
  @Test
  public void gemmScalesTheProductAndTheAddend()
  {
    Matrix a = of(2, 3, 1, 2, 3, 4, 5, 6);
    Matrix b = of(3, 2, 1, 0, 0, 1, 1, 1);
    Matrix c = of(2, 2, 1, 2, 3, 4);
    // a·b = [[4, 5], [10, 11]]; 2·a·b − 3·c
    assertMatrix(of(2, 2, 5, 4, 11, 10), a.gemm(b, c, 2.0D, -3.0D), 2, 2);
  }
}
