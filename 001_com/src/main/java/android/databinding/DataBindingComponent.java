package android.databinding;

/** The binding component type of data binding 1.x, written by the app (there are no instance adapters). */
public interface DataBindingComponent {
}
