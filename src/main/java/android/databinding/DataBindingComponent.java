package android.databinding;

/**
 * The app's binding component: the bindings reach their adapters through it.
 */
public interface DataBindingComponent {
    DataBindings.GeneralBinder getGeneralBinder();
}
