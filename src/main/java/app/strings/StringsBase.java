package app.strings;

/**
 * Base of the string helpers that StringsHelpers exposes.
 */
class StringsBase
{}
