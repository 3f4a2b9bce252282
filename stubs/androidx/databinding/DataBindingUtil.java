package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the unserved databinding-runtime library. inflate inflates the layout and asks the
 * app's mapper for the binding of that layout id. The mapper is the app's own class
 * {@code <package name>.DataBinderMapperImpl}, found once by the package name of the inflater's
 * context (the real library links the generated mapper at build time).
 */
public class DataBindingUtil {
    private static DataBinderMapper sMapper;
    private static DataBindingComponent sDefaultComponent = null;

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent && parent != null) {
            // With attachToParent the inflater returns the parent; the new root is its last child.
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(mapper(inflater), view, layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(DataBinderMapper mapper, View root, int layoutId) {
        return (T) mapper.getDataBinder(sDefaultComponent, root, layoutId);
    }

    private static synchronized DataBinderMapper mapper(LayoutInflater inflater) {
        if (sMapper == null) {
            String name = inflater.getContext().getPackageName() + ".DataBinderMapperImpl";
            try {
                sMapper = (DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No data binding mapper " + name, e);
            }
        }
        return sMapper;
    }
}
