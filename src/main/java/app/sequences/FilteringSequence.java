/*
 * Lazily filters a source Sequence, yielding only items whose predicate result equals matchValue.
 * Each iterator pulls from a fresh source iterator and looks one item ahead: fillNext advances the
 * source to the next match or the end and records the outcome in state. hasNext and next both read
 * state, and next resets it after handing out the value. No source item is read until hasNext or
 * next is first called.
 */
package app.sequences;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FilteringSequence<T>
  implements Sequence<T>
{
  private final Sequence<T> source;
  /**
   * Compared with each predicate result: for source [1, 2, 3] and an is-even predicate, true
   * yields 2 and false yields 1 and 3.
   */
  private final boolean matchValue;
  private final Function1<T, Boolean> predicate;
  
  public FilteringSequence(Sequence<? extends T> sequence, boolean matchValue, Function1<? super T, Boolean> predicate)
  {
    Intrinsics.checkParameterIsNotNull(sequence, "sequence");
    Intrinsics.checkParameterIsNotNull(predicate, "predicate");
    this.source = (Sequence<T>)sequence;
    this.matchValue = matchValue;
    this.predicate = (Function1<T, Boolean>)predicate;
  }
  
  /**
   * Static getters through which the anonymous iterator below reads the private fields of its
   * enclosing sequence.
   */
  public static final boolean access$getMatchValue$p(FilteringSequence $this)
  {
    return $this.matchValue;
  }
  
  public static final Function1 access$getPredicate$p(FilteringSequence $this)
  {
    return $this.predicate;
  }
  
  public static final Sequence access$getSource$p(FilteringSequence $this)
  {
    return $this.source;
  }
  
  @Override
  public Iterator<T> iterator()
  {
    return new Iterator<T>()
    {
      private T nextValue;
      private final Iterator<T> sourceIterator = FilteringSequence.access$getSource$p(FilteringSequence.this).iterator();
      // -1: not computed yet, 0: exhausted, 1: nextValue holds the next match
      private int state = -1;
      
      private final void fillNext()
      {
        int nextState;
        for (;;)
        {
          if (!this.sourceIterator.hasNext())
          {
            nextState = 0;
            break;
          }
          T item = this.sourceIterator.next();
          // A predicate that returns null fails with NullPointerException on the Boolean unboxing
          // below.
          Object result = FilteringSequence.access$getPredicate$p(FilteringSequence.this).invoke(item);
          if (((Boolean)result).booleanValue() == FilteringSequence.access$getMatchValue$p(FilteringSequence.this))
          {
            this.nextValue = item;
            nextState = 1;
            break;
          }
        }
        this.state = nextState;
      }
      
      @Override
      public boolean hasNext()
      {
        if (this.state == -1) {
          fillNext();
        }
        // While state is 1, repeated hasNext calls do not advance the source, so the looked-ahead
        // item waits for next.
        return this.state == 1;
      }
      
      @Override
      public T next()
      {
        if (this.state == -1) {
          fillNext();
        }
        if (this.state == 0) {
          throw new NoSuchElementException();
        }
        T value = this.nextValue;
        // Clearing the slot drops this reference to the returned item, and state -1 makes the next
        // call look ahead again.
        this.nextValue = null;
        this.state = -1;
        return value;
      }
      
      @Override
      public void remove()
      {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
      }
    };
  }
}
