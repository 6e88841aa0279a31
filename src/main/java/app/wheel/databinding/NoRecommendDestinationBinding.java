/*
 * Declares the binding type for the no-recommend-destination layout: sixteen views, among them
 * text views, linear and constraint layouts and a Space, are held as public final fields. The
 * bound CallViewModel3 lives in a protected bindable field that is set through the abstract
 * setViewModel. The inflate overloads create a new tree from
 * LayoutIds.wheel_call_view_no_recommend_destination, and the bind overloads wrap an existing one.
 * Overloads without a component forward to their twins with DataBindingUtil's default component.
 * NoRecommendDestinationBindingImpl supplies the view lookup, LiveData observation and click
 * wiring.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.wheel.call.CallViewModel3;
import app.wheel.LayoutIds;

public abstract class NoRecommendDestinationBinding extends ViewDataBinding {
    @NonNull
    public final TextView addWayPoint;
    @NonNull
    public final TextView destination;
    @NonNull
    public final TextView destinationGuide;
    @NonNull
    public final Space destinationTitleGap;
    @NonNull
    public final LinearLayoutCompat destinationWayPointWrapper;
    @NonNull
    public final LinearLayout destinationWrapper;
    @NonNull
    public final TextView hasCoupon;
    @NonNull
    public final TextView labelDestination;
    @NonNull
    public final TextView labelWayPoint;
    @NonNull
    public final LinearLayout locationWrapper;
    @NonNull
    public final LinearLayout noRecommendDestinationWrapper;
    @NonNull
    public final TextView onlyDestinationFind;
    @NonNull
    public final LinearLayout onlyDestinationWrapper;
    @NonNull
    public final TextView serviceName;
    @NonNull
    public final TextView wayPoint;
    @NonNull
    public final ConstraintLayout wayPointWrapper;
    /**
     * Exposed through getViewModel; the subclass's setViewModel writes it and marks the view-model
     * dirty bit.
     */
    @Bindable protected CallViewModel3 mViewModel;

    /**
     * Receives views that the subclass has already cast from its bindings array, in parameter
     * order; _localFieldCount sets how many observable fields the base class tracks.
     */
    protected NoRecommendDestinationBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView addWayPoint, TextView destination, TextView destinationGuide,
        Space destinationTitleGap,
        LinearLayoutCompat destinationWayPointWrapper,
        LinearLayout destinationWrapper, TextView hasCoupon, TextView labelDestination,
        TextView labelWayPoint, LinearLayout locationWrapper, LinearLayout noRecommendDestinationWrapper,
        TextView onlyDestinationFind, LinearLayout onlyDestinationWrapper, TextView serviceName,
        TextView wayPoint, ConstraintLayout wayPointWrapper) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addWayPoint = addWayPoint;
        this.destination = destination;
        this.destinationGuide = destinationGuide;
        this.destinationTitleGap = destinationTitleGap;
        this.destinationWayPointWrapper = destinationWayPointWrapper;
        this.destinationWrapper = destinationWrapper;
        this.hasCoupon = hasCoupon;
        this.labelDestination = labelDestination;
        this.labelWayPoint = labelWayPoint;
        this.locationWrapper = locationWrapper;
        this.noRecommendDestinationWrapper = noRecommendDestinationWrapper;
        this.onlyDestinationFind = onlyDestinationFind;
        this.onlyDestinationWrapper = onlyDestinationWrapper;
        this.serviceName = serviceName;
        this.wayPoint = wayPoint;
        this.wayPointWrapper = wayPointWrapper;
    }

    public abstract void setViewModel(CallViewModel3 viewModel);

    public CallViewModel3 getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static NoRecommendDestinationBinding inflate(@NonNull LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated tree joins root; when it is false, root only
        // lends layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NoRecommendDestinationBinding inflate(@NonNull LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.<NoRecommendDestinationBinding>inflateInternal(inflater, LayoutIds.wheel_call_view_no_recommend_destination, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static NoRecommendDestinationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NoRecommendDestinationBinding inflate(@NonNull LayoutInflater inflater,
        Object bindingComponent) {
        // Inflates without a parent, so the returned tree is not attached anywhere.
        return ViewDataBinding.<NoRecommendDestinationBinding>inflateInternal(inflater, LayoutIds.wheel_call_view_no_recommend_destination, null, false, bindingComponent);
    }

    public static NoRecommendDestinationBinding bind(@NonNull View view) {
        // Wraps a view tree that was inflated elsewhere from the same layout, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NoRecommendDestinationBinding bind(@NonNull View view, Object bindingComponent) {
        // The cast relies on the base bind returning the binding registered for this layout id.
        return (NoRecommendDestinationBinding)bind(bindingComponent, view, LayoutIds.wheel_call_view_no_recommend_destination);
    }
}
