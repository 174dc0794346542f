package app.classroom.listeners;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * It adds no members; everything comes from TypeToken.
 */
public final class ClassroomBase extends TypeToken<Map<String, Object>[]> {}
