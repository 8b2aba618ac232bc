package app.sequences;

import java.util.Iterator;

/**
 * A lazily evaluated series of items; each iterator() call starts a new pass.
 */
public interface Sequence<T>
{
  Iterator<T> iterator();
}
