/*
 * Public class through which the static sequence helpers inherited from SequenceFilters, such as
 * filter, are reached.
 */
package app.sequences;

public final class SequencesKt
  extends SequenceFilters
{}
