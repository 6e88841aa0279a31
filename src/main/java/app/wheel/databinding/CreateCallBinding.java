/*
 * Abstract data-binding base for the create-call screen layout, holding final references to its
 * views and to nested bindings of included layouts, all set once in the constructor. Five
 * @Bindable variables (the call, map, payment and status view models plus a LiveData of
 * recommended places) are held in protected fields. They can only be written through abstract
 * setters, which a concrete subclass must implement, and are read back through plain getters.
 * Every static inflate and bind overload funnels into ViewDataBinding with the wheel_create_call
 * layout ID. The overloads that take no component pass DataBindingUtil.getDefaultComponent() to
 * the component-taking ones.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import app.wheel.LayoutIds;
import app.wheel.call.CallCreateViewModel;
import app.wheel.call.CallViewModel3;
import app.wheel.call.MapViewModel;
import app.wheel.call.PaymentViewModel2;
import com.kakao.wheel.presentation.widget.ClickSwipeMotionLayout;
import favorite.RecommendPlace;

import java.util.List;

public abstract class CreateCallBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bottomContainer;
    @NonNull
    public final TextView callButton;
    @NonNull
    public final Space callButtonBottomSpace;
    @NonNull
    public final LinearLayout callButtonWrapper;
    @NonNull
    public final LinearLayout callInfoWrapper;
    @NonNull
    public final ClickSwipeMotionLayout createCallRoot;
    @NonNull
    public final ComposeView fareTypePacked;
    /**
     * Typed as another binding class rather than a View, so the included layout's views are
     * reached through this binding's fields.
     */
    @NonNull
    public final WheelCallViewFareTypeBinding fareTypeWrapper;
    @NonNull
    public final View mapSpace;
    @NonNull
    public final NoRecommendDestinationBinding noRecommendDestinationWrapper;
    @NonNull
    public final LinearLayout originDestinationNoRecommendWrapper;
    @NonNull
    public final CallOriginDestinationBinding originDestinationWrapper;
    @NonNull
    public final TextView originFrom;
    @NonNull
    public final TextView originName;
    @NonNull
    public final ImageView originRefresh;
    @NonNull
    public final ConstraintLayout originView;
    @NonNull
    public final ComposeView paymentWrapper;
    @NonNull
    public final FrameLayout reserveButton;
    @NonNull
    public final TextView reserveDate;
    @NonNull
    public final LinearLayout reserveDateButton;
    @NonNull
    public final ImageView reserveIcon;
    @NonNull
    public final LinearLayout reserveInit;
    @NonNull
    public final TextView reserveText;
    @NonNull
    public final TextView reserveTime;
    @NonNull
    public final TextView searchingOrigin;
    @NonNull
    public final LinearLayout serviceTip;
    @NonNull
    public final WheelCallServiceTypeTooltipBinding serviceTipWrapper;
    @NonNull
    public final View transitionBackground;
    @NonNull
    public final Space trigger;

    /**
     * These fields are written only by subclass setter implementations; each getter below returns
     * the field as it stands, which is null until its setter has run.
     */
    @Bindable
    protected CallViewModel3 callViewModel;
    @Bindable
    protected MapViewModel mapViewModel;
    @Bindable
    protected PaymentViewModel2 paymentViewModel;
    /**
     * The field holds the LiveData container and not the list, so callers can read or observe the
     * current list through it.
     */
    @Bindable
    protected MutableLiveData<List<RecommendPlace>> recommendDestinationList;
    @Bindable
    protected CallCreateViewModel statusViewModel;

    /**
     * The first three arguments go straight to ViewDataBinding; every remaining argument is stored
     * unchanged in the field of the same name.
     */
    protected CreateCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout bottomContainer, TextView callButton, Space callButtonBottomSpace,
        LinearLayout callButtonWrapper, LinearLayout callInfoWrapper,
        ClickSwipeMotionLayout createCallRoot, ComposeView fareTypePacked,
        WheelCallViewFareTypeBinding fareTypeWrapper, View mapSpace,
        NoRecommendDestinationBinding noRecommendDestinationWrapper,
        LinearLayout originDestinationNoRecommendWrapper,
        CallOriginDestinationBinding originDestinationWrapper, TextView originFrom,
        TextView originName, ImageView originRefresh, ConstraintLayout originView,
        ComposeView paymentWrapper, FrameLayout reserveButton, TextView reserveDate,
        LinearLayout reserveDateButton, ImageView reserveIcon, LinearLayout reserveInit,
        TextView reserveText, TextView reserveTime, TextView searchingOrigin,
        LinearLayout serviceTip, WheelCallServiceTypeTooltipBinding serviceTipWrapper,
        View transitionBackground, Space trigger) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomContainer = bottomContainer;
        this.callButton = callButton;
        this.callButtonBottomSpace = callButtonBottomSpace;
        this.callButtonWrapper = callButtonWrapper;
        this.callInfoWrapper = callInfoWrapper;
        this.createCallRoot = createCallRoot;
        this.fareTypePacked = fareTypePacked;
        this.fareTypeWrapper = fareTypeWrapper;
        this.mapSpace = mapSpace;
        this.noRecommendDestinationWrapper = noRecommendDestinationWrapper;
        this.originDestinationNoRecommendWrapper = originDestinationNoRecommendWrapper;
        this.originDestinationWrapper = originDestinationWrapper;
        this.originFrom = originFrom;
        this.originName = originName;
        this.originRefresh = originRefresh;
        this.originView = originView;
        this.paymentWrapper = paymentWrapper;
        this.reserveButton = reserveButton;
        this.reserveDate = reserveDate;
        this.reserveDateButton = reserveDateButton;
        this.reserveIcon = reserveIcon;
        this.reserveInit = reserveInit;
        this.reserveText = reserveText;
        this.reserveTime = reserveTime;
        this.searchingOrigin = searchingOrigin;
        this.serviceTip = serviceTip;
        this.serviceTipWrapper = serviceTipWrapper;
        this.transitionBackground = transitionBackground;
        this.trigger = trigger;
    }

    /**
     * Abstract, so the rebind behaviour that follows a new view model is decided by the concrete
     * subclass and not here.
     */
    public abstract void setCallViewModel(CallViewModel3 callViewModel);

    public CallViewModel3 getCallViewModel() {
        return callViewModel;
    }

    public abstract void setMapViewModel(MapViewModel mapViewModel);

    public MapViewModel getMapViewModel() {
        return mapViewModel;
    }

    public abstract void setPaymentViewModel(PaymentViewModel2 paymentViewModel);

    public PaymentViewModel2 getPaymentViewModel() {
        return paymentViewModel;
    }

    public abstract void setRecommendDestinationList(MutableLiveData<List<RecommendPlace>> recommendDestinationList);

    public MutableLiveData<List<RecommendPlace>> getRecommendDestinationList() {
        return recommendDestinationList;
    }

    public abstract void setStatusViewModel(CallCreateViewModel statusViewModel);

    public CallCreateViewModel getStatusViewModel() {
        return statusViewModel;
    }

    /**
     * Delegates with the default component, so callers without a custom DataBindingComponent get
     * the same result as the deprecated overload would with that default.
     */
    @NonNull
    public static CreateCallBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CreateCallBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, by way of the two-argument deprecated
        // overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view that has already been inflated, using the default component, instead of
     * inflating a new one.
     */
    public static CreateCallBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Use the DataBindingComponent returned by
     * {@link DataBindingUtil#getDefaultComponent()} for the bindingComponent parameter.
     * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static CreateCallBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root and attachToRoot go directly to inflateInternal, so attaching is left to the
        // framework, unlike the hand-written attach in the view-binding classes.
        return (CreateCallBinding)ViewDataBinding.<CreateCallBinding>inflateInternal(inflater, LayoutIds.wheel_create_call, root, attachToRoot, bindingComponent);
    }

    /**
     * Use the DataBindingComponent returned by
     * {@link DataBindingUtil#getDefaultComponent()} for the bindingComponent parameter.
     * @deprecated Use {@link #inflate(LayoutInflater)}
     */
    @Deprecated
    @NonNull
    public static CreateCallBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Passes a null parent and false, so the inflated view is returned detached.
        return (CreateCallBinding)ViewDataBinding.<CreateCallBinding>inflateInternal(inflater, LayoutIds.wheel_create_call, null, false, bindingComponent);
    }

    /**
     * Use the DataBindingComponent returned by
     * {@link DataBindingUtil#getDefaultComponent()} for the bindingComponent parameter.
     * @deprecated Use {@link #bind(View)}
     */
    @Deprecated
    public static CreateCallBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // ViewDataBinding.bind uses the layout ID to decide which binding to create for the given
        // view, so the view should come from wheel_create_call.
        return (CreateCallBinding)bind(bindingComponent, view, LayoutIds.wheel_create_call);
    }
}
