/*
 * Fixes the injector builder type argument to ClassroomActivity; no members.
 */
package app.binding;

import com.garritia.selmetro.app.activity.classroom.ClassroomActivity;

public abstract class ClassroomActivityBase extends dagger.android.AndroidInjector.Builder<ClassroomActivity> {
}
