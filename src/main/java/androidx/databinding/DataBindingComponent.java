package androidx.databinding;

/**
 * The app's binding component, as data binding generates it: the app's binding adapters are all
 * static, so it declares no getters.
 */
public interface DataBindingComponent {
}
