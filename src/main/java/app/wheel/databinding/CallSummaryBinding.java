/*
 * Declares the binding type for the call summary layout: nine views are held as public final
 * fields, and the bound CallSummaryViewModel sits in a protected bindable field that subclasses
 * fill through the abstract setViewModel. The static inflate overloads build a new view tree from
 * LayoutIds.wheel_stub_call_summary, and the bind overloads wrap a view tree that already exists.
 * Each overload without a component argument forwards to its twin with DataBindingUtil's default
 * component. CallSummaryBindingImpl is the concrete subclass that maps the views and pushes
 * view-model data into them.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.wheel.call.CallSummaryViewModel;
import app.wheel.LayoutIds;

public abstract class CallSummaryBinding extends ViewDataBinding {
    @NonNull
    public final ImageView destinationIcon;
    @NonNull
    public final TextView destinationLocation;
    @NonNull
    public final ImageView originDestinationConnect;
    @NonNull
    public final ImageView originIcon;
    @NonNull
    public final TextView originLocation;
    @NonNull
    public final ImageView originWayPointConnect;
    @NonNull
    public final ImageView wayPointDestinationConnect;
    @NonNull
    public final ImageView wayPointIcon;
    @NonNull
    public final TextView wayPointLocation;
    /**
     * Read by getViewModel and written only through setViewModel in the subclass, which also flags
     * the change for the next rebind.
     */
    @Bindable protected CallSummaryViewModel mViewModel;

    /**
     * Stores each view the subclass has already looked up; _localFieldCount tells the base class
     * how many observable fields it will track.
     */
    protected CallSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView destinationIcon, TextView destinationLocation,
        ImageView originDestinationConnect, ImageView originIcon, TextView originLocation,
        ImageView originWayPointConnect, ImageView wayPointDestinationConnect,
        ImageView wayPointIcon, TextView wayPointLocation) {
        super(_bindingComponent, _root, _localFieldCount);
        this.destinationIcon = destinationIcon;
        this.destinationLocation = destinationLocation;
        this.originDestinationConnect = originDestinationConnect;
        this.originIcon = originIcon;
        this.originLocation = originLocation;
        this.originWayPointConnect = originWayPointConnect;
        this.wayPointDestinationConnect = wayPointDestinationConnect;
        this.wayPointIcon = wayPointIcon;
        this.wayPointLocation = wayPointLocation;
    }

    public abstract void setViewModel(CallSummaryViewModel viewModel);

    public CallSummaryViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static CallSummaryBinding inflate(@NonNull LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the new tree is added to root; when it is false, root only
        // supplies layout parameters and the tree stays detached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CallSummaryBinding inflate(@NonNull LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.<CallSummaryBinding>inflateInternal(inflater, LayoutIds.wheel_stub_call_summary, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CallSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CallSummaryBinding inflate(@NonNull LayoutInflater inflater, Object bindingComponent) {
        return ViewDataBinding.<CallSummaryBinding>inflateInternal(inflater, LayoutIds.wheel_stub_call_summary, null, false, bindingComponent);
    }

    public static CallSummaryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CallSummaryBinding bind(@NonNull View view, Object bindingComponent) {
        // The base bind returns the binding registered for this layout id, which is why the cast
        // to the call summary binding holds.
        return (CallSummaryBinding)bind(bindingComponent, view, LayoutIds.wheel_stub_call_summary);
    }
}
