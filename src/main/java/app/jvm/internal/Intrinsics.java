package app.jvm.internal;

/**
 * The null checks that the library's public calls make on their arguments and results.
 */
public final class Intrinsics
{
  public static void checkParameterIsNotNull(Object value, String paramName)
  {
    if (value == null) {
      throw new IllegalArgumentException("Parameter specified as non-null is null: " + paramName);
    }
  }
  
  public static void checkExpressionValueIsNotNull(Object value, String expression)
  {
    if (value == null) {
      throw new IllegalStateException(expression + " must not be null");
    }
  }
  
  public static void throwNpe()
  {
    throw new NullPointerException();
  }
}
