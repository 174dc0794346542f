/*
 * Injector builder base typed to DoubtsFragment; it declares no members.
 */
package app.binding;

import app.comment.DoubtsFragment;

public abstract class DoubtsFragmentBase extends dagger.android.AndroidInjector.Builder<DoubtsFragment> {
}
