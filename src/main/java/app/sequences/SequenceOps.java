package app.sequences;

/**
 * Base of the sequence helpers that SequencesKt exposes.
 */
class SequenceOps
{}
