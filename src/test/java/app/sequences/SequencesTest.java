/*
 * Checks the lazy filtering sequence from two sides. SequencesKt.filter must not call its
 * predicate before iteration, must call it once per item, and must read the source again for each
 * new iterator. FilteringSequence with a false match value keeps the items the predicate rejects
 * and keeps the Iterator contract at the end.
 */
package app.sequences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.sequences.Sequence;

import org.junit.Test;

public class SequencesTest
{
  /**
   * Drains one fresh iterator into a list, so each call is a new pass over the source.
   */
  private static <T> List<T> toList(Sequence<T> sequence)
  {
    List<T> items = new ArrayList<>();
    sequence.iterator().forEachRemaining(items::add);
    return items;
  }
  
  @Test
  public void filterIsLazyRunsThePredicateOnceAnItemAndRereadsTheSource()
  {
    List<Integer> source = new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5));
    List<Integer> tested = new ArrayList<>();
    Sequence<Integer> evens = SequencesKt.filter(source::iterator, n -> {
      tested.add(n);
      return n % 2 == 0;
    });
    // Building the sequence alone must not run the predicate.
    assertTrue(tested.isEmpty());
    assertEquals(Arrays.asList(2, 4), toList(evens));
    // The predicate saw every item exactly once and in source order.
    assertEquals(source, tested);
    source.add(6);
    // The 6 added after the first pass appears because the source is read again, not cached.
    assertEquals(Arrays.asList(2, 4, 6), toList(evens));
  }
  
  @Test
  public void falseMatchValueKeepsTheOthersAndTheIteratorEndsCleanly()
  {
    Sequence<Integer> source = Arrays.asList(1, 2, 3)::iterator;
    // With a false match value, the sequence keeps the items for which the predicate is false,
    // here the odd numbers.
    Iterator<Integer> odds = new FilteringSequence<Integer>(source, false, n -> n % 2 == 0).iterator();
    assertTrue(odds.hasNext());
    // A repeated hasNext must not consume or skip an item.
    assertTrue(odds.hasNext());
    assertEquals(Integer.valueOf(1), odds.next());
    assertEquals(Integer.valueOf(3), odds.next());
    assertFalse(odds.hasNext());
    // A next past the end throws instead of returning null.
    assertThrows(NoSuchElementException.class, odds::next);
  }
}
