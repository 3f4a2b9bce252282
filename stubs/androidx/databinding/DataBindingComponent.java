package androidx.databinding;

/**
 * Stand-in for the unserved databinding-runtime library: the component handed to bindings. The
 * project's layouts use no binding adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
