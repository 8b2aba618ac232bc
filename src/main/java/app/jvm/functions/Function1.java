package app.jvm.functions;

/**
 * A function of one argument, as the sequence helpers take their predicates.
 */
public interface Function1<P1, R>
{
  R invoke(P1 p1);
}
