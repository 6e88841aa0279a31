/*
 * Abstract binding for the parking_fragment_activity layout. It exposes the layout's root
 * FrameLayout and offers static bind and inflate factories. Every factory ends in a
 * ViewDataBinding helper called with this one layout id, so the concrete class returned is
 * whichever one the data binding library maps to that id. The overloads without a component
 * argument fill in DataBindingUtil's default component.
 */
package parking.databinding;

import app.res.ParkingLayoutIds;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ParkingFragmentBinding extends ViewDataBinding {

    /**
     * Root view of the layout; it is set once in the constructor and is never null.
     */
    @NonNull
    public final FrameLayout layout;

    protected ParkingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout layout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layout = layout;
    }

    /**
     * Binds a view that has already been inflated from this layout instead of inflating a new one.
     */
    public static ParkingFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ParkingFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (ParkingFragmentBinding) ViewDataBinding.bind(component, view, ParkingLayoutIds.parking_fragment_activity);
    }

    @NonNull
    public static ParkingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ParkingFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (ParkingFragmentBinding) ViewDataBinding.inflateInternal(inflater, ParkingLayoutIds.parking_fragment_activity, null, false, component);
    }

    @NonNull
    public static ParkingFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ParkingFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ParkingFragmentBinding) ViewDataBinding.inflateInternal(inflater, ParkingLayoutIds.parking_fragment_activity, root, attachToRoot, component);
    }
}
