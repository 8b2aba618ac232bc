/*
 * Public filter helper that wraps a sequence lazily, so that only elements for which the predicate
 * returns true are yielded.
 */
package app.sequences;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

class SequenceFilters
  extends SequenceOps
{
  public static final <T> Sequence<T> filter(Sequence<? extends T> sequence, Function1<? super T, Boolean> predicate)
  {
    Intrinsics.checkParameterIsNotNull(sequence, "$receiver");
    Intrinsics.checkParameterIsNotNull(predicate, "predicate");
    return new FilteringSequence(sequence, true, predicate);
  }
}
