/*
 * Wires the call panel layout into the fields of CreateCallBinding and binds two view models
 * through it. The static tables tell mapBindings which of the 29 slots hold tagged views, included
 * bindings or views with IDs. The constructor casts those slots into the base class and links the
 * four includes as contained bindings. The call and status view model setters set a dirty bit and
 * request a rebind. executeBindings then sends the call view model to all four includes and the
 * status view model to the origin-destination include, and runs each include's pending bindings.
 */
package app.wheel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import app.wheel.LayoutIds;
import app.wheel.ViewIds;
import app.wheel.ViewModelTypes;
import app.wheel.call.CallCreateViewModel;
import app.wheel.call.CallViewModel3;
import app.wheel.call.MapViewModel;
import app.wheel.call.PaymentViewModel2;

import com.kakao.wheel.presentation.widget.ClickSwipeMotionLayout;

import favorite.RecommendPlace;

import java.util.List;

/**
 * Concrete binding for wheel_create_call, the call panel. Its own views are set up by the call
 * fragment, but for the reserve button, which opens the call view model's date picker; the call
 * view model and the status view model go on to the four included panels (origin and destination,
 * the panel without recommended destinations, the fare types and the service tooltip), which bind
 * them.
 */
public class CallViewBindingImpl extends CreateCallBinding {

    /**
     * For each tagged parent slot, tells mapBindings which layouts are included there and which
     * binding slot receives each included binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each plain view ID to its slot, 8 through 28, so mapBindings can store views that carry
     * no binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 3 are the tagged views holding the included layouts, 4 to 7 the includes.
        sIncludes = new ViewDataBinding.IncludedLayouts(29);
        // Each call gives the parent slot, then the include tags, target slots and layout
        // resources in matching order; slot 3 holds two includes, which go to slots 5 and 6.
        sIncludes.setIncludes(1,
            new String[] {"wheel_call_service_type_tooltip"},
            new int[] {4},
            new int[] {LayoutIds.wheel_call_service_type_tooltip});
        sIncludes.setIncludes(2,
            new String[] {"wheel_call_view_fare_type"},
            new int[] {7},
            new int[] {LayoutIds.wheel_call_view_fare_type});
        sIncludes.setIncludes(3,
            new String[] {"wheel_call_view_origin_destination", "wheel_call_view_no_recommend_destination"},
            new int[] {5, 6},
            new int[] {LayoutIds.wheel_call_view_origin_destination, LayoutIds.wheel_call_view_no_recommend_destination});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.bottom_container, 8);
        sViewsWithIds.put(ViewIds.call_button, 9);
        sViewsWithIds.put(ViewIds.call_button_bottom_space, 10);
        sViewsWithIds.put(ViewIds.call_button_wrapper, 11);
        sViewsWithIds.put(ViewIds.fare_type_packed, 12);
        sViewsWithIds.put(ViewIds.map_space, 13);
        sViewsWithIds.put(ViewIds.origin_from, 14);
        sViewsWithIds.put(ViewIds.origin_name, 15);
        sViewsWithIds.put(ViewIds.origin_refresh, 16);
        sViewsWithIds.put(ViewIds.origin_view, 17);
        sViewsWithIds.put(ViewIds.payment_wrapper, 18);
        sViewsWithIds.put(ViewIds.reserve_button, 19);
        sViewsWithIds.put(ViewIds.reserve_date, 20);
        sViewsWithIds.put(ViewIds.reserve_date_button, 21);
        sViewsWithIds.put(ViewIds.reserve_icon, 22);
        sViewsWithIds.put(ViewIds.reserve_init, 23);
        sViewsWithIds.put(ViewIds.reserve_text, 24);
        sViewsWithIds.put(ViewIds.reserve_time, 25);
        sViewsWithIds.put(ViewIds.searching_origin, 26);
        sViewsWithIds.put(ViewIds.transition_background, 27);
        sViewsWithIds.put(ViewIds.trigger, 28);
    }

    /**
     * Bit 0x1 marks the call view model, 0x2 the status view model and 0x20 everything; it starts
     * with all bits set until the constructor's invalidateAll narrows it to 0x20.
     */
    private long mDirtyFlags = -1L;

    public CallViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    private CallViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields. The slot order must match
        // CreateCallBinding's parameter order, or the cast fails with a ClassCastException when
        // the layout is bound.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[8]
            , (TextView) bindings[9]
            , (Space) bindings[10]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[2]
            , (ClickSwipeMotionLayout) bindings[0]
            , (ComposeView) bindings[12]
            , (WheelCallViewFareTypeBinding) bindings[7]
            , (View) bindings[13]
            , (NoRecommendDestinationBinding) bindings[6]
            , (LinearLayout) bindings[3]
            , (CallOriginDestinationBinding) bindings[5]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (ImageView) bindings[16]
            , (ConstraintLayout) bindings[17]
            , (ComposeView) bindings[18]
            , (FrameLayout) bindings[19]
            , (TextView) bindings[20]
            , (LinearLayout) bindings[21]
            , (ImageView) bindings[22]
            , (LinearLayout) bindings[23]
            , (TextView) bindings[24]
            , (TextView) bindings[25]
            , (TextView) bindings[26]
            , (LinearLayout) bindings[1]
            , (WheelCallServiceTypeTooltipBinding) bindings[4]
            , (View) bindings[27]
            , (Space) bindings[28]
            );
        // Clears the tags mapBindings used to find these views, now that the views are held in
        // fields.
        this.callInfoWrapper.setTag(null);
        this.createCallRoot.setTag(null);
        this.originDestinationNoRecommendWrapper.setTag(null);
        this.serviceTip.setTag(null);
        // Contained includes forward their rebind requests to this binding, so the whole panel
        // rebinds in one pass.
        setContainedBinding(this.fareTypeWrapper);
        setContainedBinding(this.noRecommendDestinationWrapper);
        setContainedBinding(this.originDestinationWrapper);
        setContainedBinding(this.serviceTipWrapper);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning rather than OR-ing is enough, because 0x20 passes both masks in
        // executeBindings; the includes keep their own flags, so they are invalidated separately.
        synchronized(this) {
            mDirtyFlags = 0x20L;
        }
        serviceTipWrapper.invalidateAll();
        originDestinationWrapper.invalidateAll();
        noRecommendDestinationWrapper.invalidateAll();
        fareTypeWrapper.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked only when this binding has no dirty bit; the first include with pending work
        // ends the check.
        return serviceTipWrapper.hasPendingBindings()
            || originDestinationWrapper.hasPendingBindings()
            || noRecommendDestinationWrapper.hasPendingBindings()
            || fareTypeWrapper.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // An ID this layout does not declare returns false so the caller knows the value was
        // ignored; a value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (ViewModelTypes.callViewModel == variableId) {
            setCallViewModel((CallViewModel3) variable);
        } else if (ViewModelTypes.mapViewModel == variableId) {
            setMapViewModel((MapViewModel) variable);
        } else if (ViewModelTypes.paymentViewModel == variableId) {
            setPaymentViewModel((PaymentViewModel2) variable);
        } else if (ViewModelTypes.recommendDestinationList == variableId) {
            setRecommendDestinationList((MutableLiveData<List<RecommendPlace>>) variable);
        } else if (ViewModelTypes.statusViewModel == variableId) {
            setStatusViewModel((CallCreateViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCallViewModel(@Nullable CallViewModel3 CallViewModel) {
        this.callViewModel = CallViewModel;
        // Bit 0x1 makes the next executeBindings resend this model to the includes and rebuild the
        // reserve listener.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(ViewModelTypes.callViewModel);
        super.requestRebind();
    }

    @Override
    public void setMapViewModel(@Nullable MapViewModel MapViewModel) {
        // Only stores the field: it sets no dirty bit and requests no rebind, and executeBindings
        // does not read it, so no view changes. The same holds for the two setters below.
        this.mapViewModel = MapViewModel;
    }

    @Override
    public void setPaymentViewModel(@Nullable PaymentViewModel2 PaymentViewModel) {
        this.paymentViewModel = PaymentViewModel;
    }

    @Override
    public void setRecommendDestinationList(@Nullable MutableLiveData<List<RecommendPlace>> RecommendDestinationList) {
        this.recommendDestinationList = RecommendDestinationList;
    }

    @Override
    public void setStatusViewModel(@Nullable CallCreateViewModel StatusViewModel) {
        this.statusViewModel = StatusViewModel;
        // Bit 0x2 reaches only the origin-destination include.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(ViewModelTypes.statusViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each include gets the same owner, so their LiveData observations follow this binding's
        // lifecycle.
        serviceTipWrapper.setLifecycleOwner(lifecycleOwner);
        originDestinationWrapper.setLifecycleOwner(lifecycleOwner);
        noRecommendDestinationWrapper.setLifecycleOwner(lifecycleOwner);
        fareTypeWrapper.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding was built with zero observed fields, so no change can arrive here to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the flags in one locked step means a setter called during this pass
        // marks bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The lambda captures this local, so the listener keeps the model from this pass until bit
        // 0x1 rebuilds it; a null model removes the listener.
        CallViewModel3 callViewModel = this.callViewModel;
        CallCreateViewModel statusViewModel = this.statusViewModel;

        // Example: after invalidateAll the flags are 0x20, which passes both masks; after
        // setStatusViewModel alone they are 0x2, and 0x2 & 0x21 is 0, so only the second block
        // runs.
        if ((dirtyFlags & 0x21L) != 0) {
            serviceTipWrapper.setViewModel(callViewModel);
            originDestinationWrapper.setViewModel(callViewModel);
            noRecommendDestinationWrapper.setViewModel(callViewModel);
            fareTypeWrapper.setViewModel(callViewModel);
            // The reserve button opens the reservation's date picker (at the time already picked, if any).
            reserveButton.setOnClickListener(callViewModel == null ? null : v -> callViewModel.showReserveDateTimePicker());
        }
        if ((dirtyFlags & 0x22L) != 0) {
            originDestinationWrapper.setStatusViewModel(statusViewModel);
        }
        // Runs after the include variables are set above, so the includes bind the new models in
        // this same pass.
        executeBindingsOn(serviceTipWrapper);
        executeBindingsOn(originDestinationWrapper);
        executeBindingsOn(noRecommendDestinationWrapper);
        executeBindingsOn(fareTypeWrapper);
    }
}
