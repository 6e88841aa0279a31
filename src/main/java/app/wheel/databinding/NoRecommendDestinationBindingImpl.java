/*
 * Drives the no-recommend-destination screen from a CallViewModel3. It controls coupon banner
 * visibility and message and the way-point and add-way-point texts. It also switches between a
 * section showing both way point and destination and one showing only the destination. Observer
 * callbacks route through onFieldChange to one handler per LiveData, and each handler sets its
 * dirty bit under the instance lock. setViewModel and invalidateAll set the two highest bits,
 * which refresh everything. executeBindings snapshots the bits and re-reads and re-registers only
 * the LiveData whose own bit, the view-model bit or the invalidate bit is set. It then writes only
 * the matching views. Click actions reach the view model through two small reusable listener
 * objects.
 */
package app.wheel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ui.binding.Action;
import app.ui.binding.BindingAdapters;
import app.wheel.call.CallViewModel3;
import app.wheel.ViewIds;
import app.wheel.ViewModelTypes;

/**
 * Binds five LiveData fields of CallViewModel3 plus two click actions. Each
 * LiveData has its own dirty bit, so a change repaints only the views that depend on it.
 */
public class NoRecommendDestinationBindingImpl extends NoRecommendDestinationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views found by resource id instead of by binding tag, with their slots in the bindings
        // array running from 11 through 17.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.location_wrapper, 11);
        sViewsWithIds.put(ViewIds.service_name, 12);
        sViewsWithIds.put(ViewIds.destination_guide, 13);
        sViewsWithIds.put(ViewIds.destination_title_gap, 14);
        sViewsWithIds.put(ViewIds.label_way_point, 15);
        sViewsWithIds.put(ViewIds.label_destination, 16);
        sViewsWithIds.put(ViewIds.destination, 17);
    }
    // views
    @NonNull
    private final Space couponBannerGap;
    @NonNull
    private final LinearLayout couponBannerWrapper;
    // listeners
    @Nullable
    private WayPointClickListener addWayPointTextListener;
    @Nullable
    private DestinationClickListener destinationListener;

    public NoRecommendDestinationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 18 slots: 0 to 10 hold tagged views, with 0 as the root, and 11 to 17
        // hold the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private NoRecommendDestinationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observable local fields, ids 0 to 4, one for each LiveData in the flag mapping.
        super(bindingComponent, root, 5
            , (TextView) bindings[3]
            , (TextView) bindings[17]
            , (TextView) bindings[13]
            , (Space) bindings[14]
            , (LinearLayoutCompat) bindings[4]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[10]
            , (TextView) bindings[16]
            , (TextView) bindings[15]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[12]
            , (TextView) bindings[6]
            , (ConstraintLayout) bindings[5]
            );
        // Each view found by tag has its tag cleared once it is held in a field; views at slots 11
        // to 17 were found by id and keep their tags.
        this.addWayPoint.setTag(null);
        this.destinationWayPointWrapper.setTag(null);
        this.destinationWrapper.setTag(null);
        this.hasCoupon.setTag(null);
        this.couponBannerGap = (Space) bindings[8];
        this.couponBannerGap.setTag(null);
        this.couponBannerWrapper = (LinearLayout) bindings[9];
        this.couponBannerWrapper.setTag(null);
        this.noRecommendDestinationWrapper.setTag(null);
        this.onlyDestinationFind.setTag(null);
        this.onlyDestinationWrapper.setTag(null);
        this.wayPoint.setTag(null);
        this.wayPointWrapper.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Invalidate sets only bit 0x40, yet every mask checked in executeBindings
                // includes 0x40, so a single invalidate refreshes all views.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (ViewModelTypes.viewModel == variableId) {
            setViewModel((CallViewModel3) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CallViewModel3 ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 also appears in every mask in executeBindings, so a new view model re-reads
            // every LiveData and rebinds the click listeners.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(ViewModelTypes.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids match those passed to updateLiveDataRegistration: 0 is the banner flag, 1 the
        // way-point text, 2 the coupon message, 3 has-way-point and 4 the add-way-point text.
        switch (localFieldId) {
            case 0 :
                return onShowCouponBannerChanged((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onWayPointTextChanged((MutableLiveData<CharSequence>) object, fieldId);
            case 2 :
                return onCouponMessageChanged((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onHasWayPointChanged((MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onAddWayPointTextChanged((MutableLiveData<CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onShowCouponBannerChanged(MutableLiveData<Boolean> ShowCouponBanner, int fieldId) {
        // Changes arrive with the _all field id; only then is bit 0x1 set and true returned, which
        // makes the base class request a rebind. The four handlers below follow the same pattern
        // with bits 0x2, 0x4, 0x8 and 0x10.
        if (fieldId == ViewModelTypes._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onWayPointTextChanged(MutableLiveData<CharSequence> WayPointText, int fieldId) {
        if (fieldId == ViewModelTypes._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onCouponMessageChanged(MutableLiveData<String> CouponMessage, int fieldId) {
        if (fieldId == ViewModelTypes._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onHasWayPointChanged(MutableLiveData<Boolean> HasWayPoint, int fieldId) {
        if (fieldId == ViewModelTypes._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onAddWayPointTextChanged(MutableLiveData<CharSequence> AddWayPointText, int fieldId) {
        if (fieldId == ViewModelTypes._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and zeroing under the lock lets a change that lands mid-pass set new bits
        // for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<Boolean> viewModelShowCouponBanner = null;
        LiveData<CharSequence> viewModelWayPointText = null;
        LiveData<String> viewModelCouponBannerMessage = null;
        LiveData<Boolean> viewModelHasWayPoint = null;
        LiveData<CharSequence> viewModelAddWayPointText = null;
        io.reactivex.disposables.CompositeDisposable viewModelDisposables = null;
        int viewModelShowCouponBannerViewVISIBLEViewGONE = 0;
        int viewModelShowCouponBannerViewVISIBLEViewGONEViewGONEViewVISIBLE = 0;
        int viewModelHasWayPointViewVISIBLEViewGONE = 0;
        int viewModelHasWayPointViewGONEViewVISIBLE = 0;
        int viewModelHasWayPointViewGONEViewVISIBLEViewVISIBLEViewGONE = 0;
        WayPointClickListener addWayPointTextListenerValue = null;
        DestinationClickListener destinationListenerValue = null;
        String viewModelCouponMessage = null;
        CallViewModel3 viewModel = mViewModel;
        CharSequence viewModelWayPointText1 = null;
        CharSequence viewModelAddWayPointText1 = null;

        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 combines the banner bit with the view-model and invalidate bits. Example: after
            // only the way-point text changes, the flags are 0x2, so 0x2 & 0x61 is 0 and the
            // banner is skipped, while 0x2 & 0x62 rebinds the way-point text.
            if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showCouponBanner
                    viewModelShowCouponBanner = viewModel.getShowCouponBanner();
                }
                // Re-registering keeps the observer on whichever LiveData the current view model
                // returns; a null view model passes null and stops observing.
                updateLiveDataRegistration(0, viewModelShowCouponBanner);

                // read safeUnbox(viewModel.showCouponBanner.getValue())
                boolean safeUnboxViewModelShowCouponBanner = ViewDataBinding.safeUnbox(viewModelShowCouponBanner != null ? viewModelShowCouponBanner.getValue() : null);
                if ((dirtyFlags & 0x61L) != 0) {
                    if (safeUnboxViewModelShowCouponBanner) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x61L) != 0) {
                    if (!safeUnboxViewModelShowCouponBanner) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // The banner and its gap are opposites: true shows the wrapper and hides the gap,
                // and false hides the wrapper and shows the gap.
                viewModelShowCouponBannerViewVISIBLEViewGONE = (safeUnboxViewModelShowCouponBanner)?(android.view.View.VISIBLE):(android.view.View.GONE);
                viewModelShowCouponBannerViewVISIBLEViewGONEViewGONEViewVISIBLE = (!safeUnboxViewModelShowCouponBanner)?(android.view.View.VISIBLE):(android.view.View.GONE);
            }
            // Listeners and disposables are refreshed only on a new view model or an invalidate.
            // With a null view model, both stay null and null is passed to the click adapter.
            if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {
                // read viewModel.disposables
                viewModelDisposables = viewModel.getDisposables();

                // read (new WayPointClickListener()).setValue(viewModel)
                addWayPointTextListenerValue = (((addWayPointTextListener == null) ? (addWayPointTextListener = new WayPointClickListener()) : addWayPointTextListener).setValue(viewModel));

                // read (new DestinationClickListener()).setValue(viewModel)
                destinationListenerValue = (((destinationListener == null) ? (destinationListener = new DestinationClickListener()) : destinationListener).setValue(viewModel));
            }
            if ((dirtyFlags & 0x62L) != 0) {

                if (viewModel != null) {
                    // read viewModel.wayPointText
                    viewModelWayPointText = viewModel.getWayPointText();
                }
                updateLiveDataRegistration(1, viewModelWayPointText);
                if (viewModelWayPointText != null) {
                    // A LiveData with no value yet yields null, which TextView shows as empty
                    // text.
                    viewModelWayPointText1 = viewModelWayPointText.getValue();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                if (viewModel != null) {
                    // read viewModel.couponBannerMessage
                    viewModelCouponBannerMessage = viewModel.getCouponBannerMessage();
                }
                updateLiveDataRegistration(2, viewModelCouponBannerMessage);
                if (viewModelCouponBannerMessage != null) {
                    // The coupon message comes straight from the LiveData value; a missing
                    // LiveData leaves it null.
                    viewModelCouponMessage = viewModelCouponBannerMessage.getValue();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                if (viewModel != null) {
                    // read viewModel.hasWayPoint
                    viewModelHasWayPoint = viewModel.getHasWayPoint();
                }
                updateLiveDataRegistration(3, viewModelHasWayPoint);

                // read safeUnbox(viewModel.hasWayPoint.getValue())
                boolean safeUnboxViewModelHasWayPoint = ViewDataBinding.safeUnbox(viewModelHasWayPoint != null ? viewModelHasWayPoint.getValue() : null);
                if ((dirtyFlags & 0x68L) != 0) {
                    if (safeUnboxViewModelHasWayPoint) {
                            dirtyFlags |= 0x5000L;
                    }
                    else {
                            dirtyFlags |= 0x2800L;
                    }
                }
                if ((dirtyFlags & 0x68L) != 0) {
                    if (!safeUnboxViewModelHasWayPoint) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // Example: true shows destinationWayPointWrapper and hides addWayPoint and
                // onlyDestinationWrapper; false does the reverse.
                viewModelHasWayPointViewVISIBLEViewGONE = (safeUnboxViewModelHasWayPoint)?(android.view.View.VISIBLE):(android.view.View.GONE);
                viewModelHasWayPointViewGONEViewVISIBLE = (!safeUnboxViewModelHasWayPoint)?(android.view.View.VISIBLE):(android.view.View.GONE);
                viewModelHasWayPointViewGONEViewVISIBLEViewVISIBLEViewGONE = (safeUnboxViewModelHasWayPoint)?(android.view.View.GONE):(android.view.View.VISIBLE);
            }
            if ((dirtyFlags & 0x70L) != 0) {

                if (viewModel != null) {
                    // read viewModel.addWayPointText
                    viewModelAddWayPointText = viewModel.getAddWayPointText();
                }
                updateLiveDataRegistration(4, viewModelAddWayPointText);
                if (viewModelAddWayPointText != null) {
                    viewModelAddWayPointText1 = viewModelAddWayPointText.getValue();
                }
            }
        }
        // Each write block below uses the same mask as the read block that computed its value, so
        // a view is touched only when its source, the view model or the invalidate bit changed.
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.addWayPoint, viewModelAddWayPointText1);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // addWayPoint and onlyDestinationWrapper receive the same value; both are visible
            // exactly when there is no way point.
            this.addWayPoint.setVisibility(viewModelHasWayPointViewGONEViewVISIBLE);
            this.destinationWayPointWrapper.setVisibility(viewModelHasWayPointViewVISIBLEViewGONE);
            this.onlyDestinationWrapper.setVisibility(viewModelHasWayPointViewGONEViewVISIBLEViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // The add-way-point text and the way-point row both route to onClickWayPoint, while
            // the destination row and the find text both route to onClickDestination. Each call
            // also receives the view model's disposables.
            BindingAdapters.onClickFiltered(this.addWayPoint, viewModelDisposables, addWayPointTextListenerValue);
            BindingAdapters.onClickFiltered(this.destinationWrapper, viewModelDisposables, destinationListenerValue);
            BindingAdapters.onClickFiltered(this.onlyDestinationFind, viewModelDisposables, destinationListenerValue);
            BindingAdapters.onClickFiltered(this.wayPointWrapper, viewModelDisposables, addWayPointTextListenerValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.hasCoupon, viewModelCouponMessage);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.couponBannerGap.setVisibility(viewModelShowCouponBannerViewVISIBLEViewGONEViewGONEViewVISIBLE);
            this.couponBannerWrapper.setVisibility(viewModelShowCouponBannerViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.wayPoint, viewModelWayPointText1);
        }
    }
    /**
     * Adapts the Action interface to CallViewModel3.onClickWayPoint. setValue returns null for a
     * null model, so the binding passes no listener rather than one holding null.
     */
    public static class WayPointClickListener implements Action{
        private CallViewModel3 value;
        public WayPointClickListener setValue(CallViewModel3 value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onAction() {
            // Dereferences the held model without a check; setValue hands this listener out only
            // when it is given a non-null model.
            this.value.onClickWayPoint();
        }
    }
    /**
     * Same pattern as WayPointClickListener, forwarding to CallViewModel3.onClickDestination.
     */
    public static class DestinationClickListener implements Action{
        private CallViewModel3 value;
        public DestinationClickListener setValue(CallViewModel3 value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onAction() {
            this.value.onClickDestination();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showCouponBanner
        flag 1 (0x2L): viewModel.wayPointText
        flag 2 (0x4L): viewModel.couponBannerMessage
        flag 3 (0x8L): viewModel.hasWayPoint
        flag 4 (0x10L): viewModel.addWayPointText
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
