/*
 * Injector builder base typed to ClassroomVideoActivity; it declares no members.
 */
package app.binding;

import com.garritia.selmetro.app.activity.classroom.ClassroomVideoActivity;

public abstract class ClassroomVideoActivityBase extends dagger.android.AndroidInjector.Builder<ClassroomVideoActivity> {
}
