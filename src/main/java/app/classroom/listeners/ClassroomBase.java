package app.classroom.listeners;

import app.reflect.TypeHolder;

/**
 * It adds no members; everything comes from TypeHolder.
 */
public final class ClassroomBase extends TypeHolder {}
