/*
 * Connects the reserve-information dialog's views to two view models. The call model's
 * reserve-info LiveData supplies origin, destination and up to three way points, and the map
 * model's navigation-bar padding sizes the bottom spacer. Setters and LiveData callbacks only set
 * bits in mDirtyFlags and request a rebind. executeBindings takes and clears those bits under the
 * lock, then refreshes just the groups they select. Mask 0x16 is the names group and 0x19 the
 * padding group; 0x10 from invalidateAll is in both, so the first pass after construction fills
 * every view.
 */
package app.wheel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.kakao.wheel.domain.model.api.CallRequest;
import com.kakao.wheel.domain.model.api.LocationRequest;

import java.util.List;

import app.ui.binding.BindingAdapters;
import app.wheel.ViewModelTypes;
import app.wheel.ViewIds;
import app.wheel.call.BaseViewModel;
import app.wheel.call.CallViewModel3;
import app.wheel.call.MapViewModel;
import app.wheel.call.ShowReserveInfoDialog;

/**
 * Adds five private name views that have no public field. Every read and write of mDirtyFlags in
 * its methods happens inside synchronized(this).
 */
public class WheelDialogReserveInfoBindingImpl extends WheelDialogReserveInfoBinding  {

    /**
     * Null because this layout has no included bound layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 18–44 of the bound-view array; these are views found by id that carry
     * no binding expression. Slots 0–17 are found by their binding tag instead, and the
     * constructor clears those tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.reserve_inform_root, 18);
        sViewsWithIds.put(ViewIds.reserve_inform_title, 19);
        sViewsWithIds.put(ViewIds.reserve_inform_subtitle, 20);
        sViewsWithIds.put(ViewIds.reserve_inform_scroll, 21);
        sViewsWithIds.put(ViewIds.reserve_inform_container, 22);
        sViewsWithIds.put(ViewIds.reserve_inform_summary_wrapper, 23);
        sViewsWithIds.put(ViewIds.reserve_inform_summary, 24);
        sViewsWithIds.put(ViewIds.reserve_date_label, 25);
        sViewsWithIds.put(ViewIds.reserve_origin_label, 26);
        sViewsWithIds.put(ViewIds.reserve_destination_label, 27);
        sViewsWithIds.put(ViewIds.reserve_date, 28);
        sViewsWithIds.put(ViewIds.reserve_inform_summary_for_accessibility, 29);
        sViewsWithIds.put(ViewIds.reserve_date_wrapper_accessibility, 30);
        sViewsWithIds.put(ViewIds.reserve_date_accessibility, 31);
        sViewsWithIds.put(ViewIds.reserve_origin_accessibility, 32);
        sViewsWithIds.put(ViewIds.reserve_way_point_1_label_accessibility, 33);
        sViewsWithIds.put(ViewIds.reserve_way_point_2_label_accessibility, 34);
        sViewsWithIds.put(ViewIds.reserve_way_point_3_label_accessibility, 35);
        sViewsWithIds.put(ViewIds.reserve_destination_accessibility, 36);
        sViewsWithIds.put(ViewIds.reserve_notice_title, 37);
        sViewsWithIds.put(ViewIds.reserve_notice_info, 38);
        sViewsWithIds.put(ViewIds.reserve_cancel_fee_title, 39);
        sViewsWithIds.put(ViewIds.reserve_cancel_fee_info, 40);
        sViewsWithIds.put(ViewIds.reserve_cancel_fee_info_container, 41);
        sViewsWithIds.put(ViewIds.vw_button_container, 42);
        sViewsWithIds.put(ViewIds.negative, 43);
        sViewsWithIds.put(ViewIds.positive, 44);
    }
    // views
    @NonNull
    private final TextView originName;
    /**
     * Together with originName, these repeat the text of the public origin, way-point and
     * destination views, but their visibility is never changed.
     */
    @NonNull
    private final TextView wayPoint1Name;
    @NonNull
    private final TextView wayPoint2Name;
    @NonNull
    private final TextView wayPoint3Name;
    @NonNull
    private final TextView destinationName;

    /**
     * mapBindings fills an array of 45 slots from the view tree, using tags and sViewsWithIds; the
     * private constructor then picks views out of it by index.
     */
    public WheelDialogReserveInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    /**
     * The index order must match the base constructor's parameter order. The 2 reserves observer
     * slots for updateLiveDataRegistration: slot 0 for padding and slot 1 for reserve info.
     */
    private WheelDialogReserveInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.Space) bindings[1]
            , (android.widget.Button) bindings[43]
            , (android.widget.Button) bindings[44]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
            , (androidx.compose.ui.platform.ComposeView) bindings[41]
            , (android.widget.CheckedTextView) bindings[39]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[25]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.TextView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.core.widget.NestedScrollView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.CheckedTextView) bindings[37]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[42]
            );
        // Each view located through its binding tag has that tag cleared once it has been picked
        // up.
        this.originName = (android.widget.TextView) bindings[10];
        this.originName.setTag(null);
        this.wayPoint1Name = (android.widget.TextView) bindings[12];
        this.wayPoint1Name.setTag(null);
        this.wayPoint2Name = (android.widget.TextView) bindings[14];
        this.wayPoint2Name.setTag(null);
        this.wayPoint3Name = (android.widget.TextView) bindings[16];
        this.wayPoint3Name.setTag(null);
        this.destinationName = (android.widget.TextView) bindings[17];
        this.destinationName.setTag(null);
        this.navigationBar.setTag(null);
        this.reserveDestination.setTag(null);
        this.reserveOrigin.setTag(null);
        this.reserveWayPoint1.setTag(null);
        this.reserveWayPoint1Accessibility.setTag(null);
        this.reserveWayPoint1Label.setTag(null);
        this.reserveWayPoint2.setTag(null);
        this.reserveWayPoint2Accessibility.setTag(null);
        this.reserveWayPoint2Label.setTag(null);
        this.reserveWayPoint3.setTag(null);
        this.reserveWayPoint3Accessibility.setTag(null);
        this.reserveWayPoint3Label.setTag(null);
        this.root.setTag(null);
        // Stores this binding on the root, so a later bind call on the same view can find it
        // instead of creating another.
        setRootTag(root);
        // Sets the all-groups bit, so the first executeBindings fills every view; this also
        // replaces the all-ones starting value of mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR, so pending bits are replaced. Nothing
                // is lost, because 0x10 lies in both group masks.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending; executeBindings clears all of them in one step.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the ids in ViewModelTypes. An unknown id changes nothing and returns
        // false. A value of the wrong type fails its cast with ClassCastException.
        boolean variableSet = true;
        if (ViewModelTypes.callViewModel == variableId) {
            setCallViewModel((CallViewModel3) variable);
        }
        else if (ViewModelTypes.mapViewModel == variableId) {
            setMapViewModel((MapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallViewModel(@Nullable CallViewModel3 callViewModel) {
        // The field is written first, so the getter sees the new model at once. Bit 0x4 makes the
        // next pass read the reserve-info LiveData from this model, and notifyPropertyChanged
        // informs observers of the callViewModel property.
        this.mCallViewModel = callViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(ViewModelTypes.callViewModel);
        super.requestRebind();
    }
    @Override
    public void setMapViewModel(@Nullable MapViewModel mapViewModel) {
        // Bit 0x8 reruns only the padding group; a null model leads to a null padding value
        // reaching the spacer.
        this.mMapViewModel = mapViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(ViewModelTypes.mapViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers come from the updateLiveDataRegistration calls in executeBindings: 0 is the
        // map model's padding LiveData and 1 is the call model's reserve-info LiveData. A true
        // result makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onSystemPaddingChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onReserveInfoChanged((androidx.lifecycle.MutableLiveData<app.wheel.call.ShowReserveInfoDialog>) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 is only inside mask 0x19, so a new padding value refreshes only the spacer.
     */
    private boolean onSystemPaddingChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> SystemPaddingNavigationBar, int fieldId) {
        // LiveData reports changes only as ViewModelTypes._all. Any other id returns false, which requests no
        // rebind.
        if (fieldId == ViewModelTypes._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is only inside mask 0x16, so a new dialog value refreshes only the names and
     * way-point visibility.
     */
    private boolean onReserveInfoChanged(androidx.lifecycle.MutableLiveData<app.wheel.call.ShowReserveInfoDialog> callViewModelShowReserveInfoDialog, int fieldId) {
        if (fieldId == ViewModelTypes._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing happen in one locked step. A change that arrives while the views
        // are being updated sets fresh bits, and a later pass handles it instead of it being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both models are read once into locals, so a setter call during this pass only affects
        // the next pass.
        CallViewModel3 callViewModel = mCallViewModel;
        BaseViewModel mapViewModel = mMapViewModel;
        String callRequestDestinationName = null;
        String callRequestOriginName = null;
        String callRequestWayPointsGet0DisplayName = null;
        String callRequestWayPointsGet1DisplayName = null;
        String callRequestWayPointsGet2DisplayName = null;
        // The 0 defaults equal View.VISIBLE, but they are applied only under the same mask that
        // computes the real values.
        int wayPoint1Visibility = 0;
        int wayPoint2Visibility = 0;
        int wayPoint3Visibility = 0;
        // Stays null unless the padding group runs and the LiveData holds a value.
        Integer systemPaddingNavigationBarGetValue = null;

        // Runs after invalidateAll, a new call model or a new reserve-info value. Each step checks
        // for null, so a missing model, an empty LiveData or a missing request leaves every name
        // null.
        if ((dirtyFlags & 0x16L) != 0) {
            LiveData<ShowReserveInfoDialog> callViewModelShowReserveInfoDialog = null;
            ShowReserveInfoDialog callViewModelShowReserveInfoDialogGetValue = null;
            CallRequest callRequest = null;
            LocationRequest callRequestDestination = null;
            LocationRequest callRequestOrigin = null;
            List<LocationRequest> callRequestWayPoints = null;
            LocationRequest callRequestWayPointsGet0 = null;
            LocationRequest callRequestWayPointsGet1 = null;
            LocationRequest callRequestWayPointsGet2 = null;

            if (callViewModel != null) {
                callViewModelShowReserveInfoDialog = callViewModel.getShowReserveInfoDialog();
            }
            // Called even with null, so the slot drops the observer it held for a previous
            // LiveData. A non-null LiveData is observed, and its later values arrive through
            // onReserveInfoChanged.
            updateLiveDataRegistration(1, callViewModelShowReserveInfoDialog);
            if (callViewModelShowReserveInfoDialog != null) {
                callViewModelShowReserveInfoDialogGetValue = callViewModelShowReserveInfoDialog.getValue();
            }
            if (callViewModelShowReserveInfoDialogGetValue != null) {
                callRequest = callViewModelShowReserveInfoDialogGetValue.getCallRequest();
            }
            if (callRequest != null) {
                callRequestDestination = callRequest.getDestination();
                callRequestOrigin = callRequest.getOrigin();
                callRequestWayPoints = callRequest.getWayPoints();
            }
            if (callRequestDestination != null) {
                callRequestDestinationName = callRequestDestination.getName();
            }
            if (callRequestOrigin != null) {
                callRequestOriginName = callRequestOrigin.getName();
            }
            // getFromList returns null for an index past the end. A list of two way points
            // therefore gives entries at 0 and 1, and null at 2.
            if (callRequestWayPoints != null) {
                callRequestWayPointsGet0 = getFromList(callRequestWayPoints, 0);
                callRequestWayPointsGet1 = getFromList(callRequestWayPoints, 1);
                callRequestWayPointsGet2 = getFromList(callRequestWayPoints, 2);
            }
            if (callRequestWayPointsGet0 != null) {
                callRequestWayPointsGet0DisplayName = callRequestWayPointsGet0.getDisplayName();
            }
            // Visibility depends on whether the way point exists, not on its name, so a way point
            // with a null display name still shows its views, just without text.
            boolean callRequestWayPointsGet0IsNotNull = callRequestWayPointsGet0 != null;
            boolean callRequestWayPointsGet1IsNotNull = callRequestWayPointsGet1 != null;
            boolean callRequestWayPointsGet2IsNotNull = callRequestWayPointsGet2 != null;
            if ((dirtyFlags & 0x16L) != 0) {
                dirtyFlags |= callRequestWayPointsGet0IsNotNull ? 0x400L : 0x200L;
            }
            if ((dirtyFlags & 0x16L) != 0) {
                dirtyFlags |= callRequestWayPointsGet1IsNotNull ? 0x100L : 0x80L;
            }
            if ((dirtyFlags & 0x16L) != 0) {
                dirtyFlags |= callRequestWayPointsGet2IsNotNull ? 0x40L : 0x20L;
            }
            if (callRequestWayPointsGet1 != null) {
                callRequestWayPointsGet1DisplayName = callRequestWayPointsGet1.getDisplayName();
            }
            if (callRequestWayPointsGet2 != null) {
                callRequestWayPointsGet2DisplayName = callRequestWayPointsGet2.getDisplayName();
            }
            // a way point's views are shown only when that way point exists
            wayPoint1Visibility = callRequestWayPointsGet0IsNotNull ? View.VISIBLE : View.GONE;
            // Example: with two way points, wayPoint1 and wayPoint2 are VISIBLE and wayPoint3 is
            // GONE; with a null or empty list, all three are GONE.
            wayPoint3Visibility = callRequestWayPointsGet2IsNotNull ? View.VISIBLE : View.GONE;
            wayPoint2Visibility = callRequestWayPointsGet1IsNotNull ? View.VISIBLE : View.GONE;
        }
        // Runs after invalidateAll, a new map model or a new padding value; the LiveData getter is
        // reached through the BaseViewModel type.
        if ((dirtyFlags & 0x19L) != 0) {
            LiveData<Integer> mapViewModelSystemPaddingNavigationBar = null;
            if (mapViewModel != null) {
                mapViewModelSystemPaddingNavigationBar = mapViewModel.getSystemPaddingNavigationBar();
            }
            // Re-registers slot 0 in the same way; a null model removes the observer and leaves
            // the padding value null.
            updateLiveDataRegistration(0, mapViewModelSystemPaddingNavigationBar);
            if (mapViewModelSystemPaddingNavigationBar != null) {
                systemPaddingNavigationBarGetValue = mapViewModelSystemPaddingNavigationBar.getValue();
            }
        }
        // Origin and destination use getName, while way points use getDisplayName. Each name goes
        // to both its public view and the matching private name view.
        if ((dirtyFlags & 0x16L) != 0) {
            TextViewBindingAdapter.setText(this.originName, callRequestOriginName);
            TextViewBindingAdapter.setText(this.wayPoint1Name, callRequestWayPointsGet0DisplayName);
            TextViewBindingAdapter.setText(this.wayPoint2Name, callRequestWayPointsGet1DisplayName);
            TextViewBindingAdapter.setText(this.wayPoint3Name, callRequestWayPointsGet2DisplayName);
            TextViewBindingAdapter.setText(this.destinationName, callRequestDestinationName);
            TextViewBindingAdapter.setText(this.reserveDestination, callRequestDestinationName);
            TextViewBindingAdapter.setText(this.reserveOrigin, callRequestOriginName);
            TextViewBindingAdapter.setText(this.reserveWayPoint1, callRequestWayPointsGet0DisplayName);
            // A way point's value, wrapper and label share one visibility value, so a missing way
            // point hides all three.
            this.reserveWayPoint1.setVisibility(wayPoint1Visibility);
            this.reserveWayPoint1Accessibility.setVisibility(wayPoint1Visibility);
            this.reserveWayPoint1Label.setVisibility(wayPoint1Visibility);
            TextViewBindingAdapter.setText(this.reserveWayPoint2, callRequestWayPointsGet1DisplayName);
            this.reserveWayPoint2.setVisibility(wayPoint2Visibility);
            this.reserveWayPoint2Accessibility.setVisibility(wayPoint2Visibility);
            this.reserveWayPoint2Label.setVisibility(wayPoint2Visibility);
            TextViewBindingAdapter.setText(this.reserveWayPoint3, callRequestWayPointsGet2DisplayName);
            this.reserveWayPoint3.setVisibility(wayPoint3Visibility);
            this.reserveWayPoint3Accessibility.setVisibility(wayPoint3Visibility);
            this.reserveWayPoint3Label.setVisibility(wayPoint3Visibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Receives the Integer as it is, which is null when there is no map model or the
            // LiveData holds no value yet.
            BindingAdapters.minHeightPadding(this.navigationBar, systemPaddingNavigationBarGetValue);
        }
}
// dirty flag: 0x1 navigation bar padding, 0x2 reserve info dialog, 0x4 call view model,
// 0x8 map view model, 0x10 invalidate all
private  long mDirtyFlags = 0xffffffffffffffffL;
}
