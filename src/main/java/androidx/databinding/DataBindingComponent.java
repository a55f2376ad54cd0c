package androidx.databinding;

/**
 * The binding component the data-binding compiler writes for an app; this app's binding adapters need none of
 * its members.
 */
public interface DataBindingComponent {
}
