package app.strings;

/**
 * Exposes the static helpers inherited through StringsJvm and StringsBase.
 */
public final class StringsHelpers
  extends StringsJvm
{}
