package app.jvm.internal;

/**
 * Marks a default-argument constructor apart from the plain one; callers pass null.
 */
public final class DefaultConstructorMarker
{}
