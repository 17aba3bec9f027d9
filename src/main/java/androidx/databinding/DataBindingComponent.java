package androidx.databinding;

/**
 * Hand-kept in the form the data binding compiler generates (no compiler runs here): the app binds
 * no instance adapters, so the component has no getters.
 */
public interface DataBindingComponent {
}
