package androidx.databinding;

/**
 * The app's binding component. The data-binding compiler generates this interface with one getter
 * per instance binding adapter; the app declares none, so it has no members.
 */
public interface DataBindingComponent {
}
