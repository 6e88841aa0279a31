/*
 * Abstract binding for the parking_home_location_fragment layout. It holds the back button, the
 * current-location image, the bottom layout, the MapView and the pin group, plus two view model
 * references that subclasses fill in. Both view model setters are abstract, so whether setting one
 * triggers a rebind depends on the concrete class; the getters only return the stored fields. All
 * static bind and inflate overloads resolve through ViewDataBinding with this one layout id, and
 * the forms without a component argument fill in the default component.
 */
package parking.databinding;

import app.res.ParkingLayoutIds;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kakao.vectormap.MapView;

import app.map8.MapSearchViewModel;
import app.map8.ParkingSearchViewModel;

public abstract class ParkingHomeLocationFragmentBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton back;

    @NonNull
    public final ImageView currentLocation;

    @NonNull
    public final LinearLayout locationBottomLayout;

    @NonNull
    public final MapView mapView;

    /**
     * Bindable property that subclasses assign in setSharedViewModel; it is null until that setter
     * runs.
     */
    @Bindable
    protected MapSearchViewModel mSharedViewModel;

    /**
     * Source of the values and click handlers the concrete binding reads. It is null until
     * setViewModel is called.
     */
    @Bindable
    protected ParkingSearchViewModel mViewModel;

    @NonNull
    public final LinearLayout vgPin;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass registers. The
     * views arrive already resolved from the inflated layout.
     */
    protected ParkingHomeLocationFragmentBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageButton back, ImageView currentLocation,
            LinearLayout locationBottomLayout, MapView mapView, LinearLayout vgPin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.currentLocation = currentLocation;
        this.locationBottomLayout = locationBottomLayout;
        this.mapView = mapView;
        this.vgPin = vgPin;
    }

    public abstract void setSharedViewModel(@Nullable MapSearchViewModel sharedViewModel);

    @Nullable
    public MapSearchViewModel getSharedViewModel() {
        return mSharedViewModel;
    }

    public abstract void setViewModel(@Nullable ParkingSearchViewModel viewModel);

    @Nullable
    public ParkingSearchViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Binds a view that has already been inflated from this layout.
     */
    public static ParkingHomeLocationFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ParkingHomeLocationFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (ParkingHomeLocationFragmentBinding) ViewDataBinding.bind(component, view, ParkingLayoutIds.parking_home_location_fragment);
    }

    @NonNull
    public static ParkingHomeLocationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ParkingHomeLocationFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching; the one-argument inflate relies on this
        // form.
        return (ParkingHomeLocationFragmentBinding) ViewDataBinding.inflateInternal(inflater, ParkingLayoutIds.parking_home_location_fragment, null, false, component);
    }

    @NonNull
    public static ParkingHomeLocationFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ParkingHomeLocationFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ParkingHomeLocationFragmentBinding) ViewDataBinding.inflateInternal(inflater, ParkingLayoutIds.parking_home_location_fragment, root, attachToRoot, component);
    }
}
