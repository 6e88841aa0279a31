/*
 * Wires the call screen's layout to the call panel it includes. mapBindings walks the inflated
 * tree once into 28 slots: the root, the included panel's binding (stored as callBottom), and 26
 * views with ids, which the constructor hands to the superclass. The nine view-model setters store
 * their value in the superclass fields. Five of them also set a dirty bit and schedule a rebind.
 * In that rebind, executeBindings clears the bits, forwards each changed value to callBottom, and
 * runs the panel's bindings in the same pass. Invalidation and the lifecycle owner are passed down
 * to callBottom as well, so the panel never drifts from this binding.
 */
package app.wheel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import app.wheel.LayoutIds;
import app.wheel.ViewIds;
import app.wheel.ViewModelTypes;
import app.wheel.call.BizViewModel;
import app.wheel.call.CallCreateViewModel;
import app.wheel.call.CallViewModel3;
import app.wheel.call.MapViewModel;
import app.wheel.call.PaymentViewModel2;
import app.wheel.call.RecommendPlaceViewModel;
import app.wheel.call.SearchLocationViewModel;
import app.wheel.call.SearchViewModel;

import favorite.RecommendPlace;

import java.util.List;

/**
 * Concrete binding for wheel_fragment_call_view, the home's call screen. The call fragment sets
 * up its own views; the variables the included call panel (wheel_create_call) declares are handed
 * on to it.
 */
public class WheelFragmentCallViewBinding extends FragmentCallViewBinding {

    /**
     * Describes which layouts are included and the slot each included binding lands in;
     * mapBindings reads it while walking the tree.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root (slot 0) holds the call panel, slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(28);
        // mapBindings creates the panel's own binding for this include and puts it in slot 1,
        // which the constructor casts to CreateCallBinding.
        sIncludes.setIncludes(0,
            new String[] {"wheel_create_call"},
            new int[] {1},
            new int[] {LayoutIds.wheel_create_call});
        // Maps each view id to its slot. These slot numbers must match the indices the constructor
        // reads, or a view lands in the wrong field or fails its cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.adjust, 2);
        sViewsWithIds.put(ViewIds.adjust_button_bottom_space, 3);
        sViewsWithIds.put(ViewIds.adjust_panel, 4);
        sViewsWithIds.put(ViewIds.biz_button_group, 5);
        sViewsWithIds.put(ViewIds.biz_company_logo, 6);
        sViewsWithIds.put(ViewIds.biz_guide, 7);
        sViewsWithIds.put(ViewIds.biz_guide_arrow, 8);
        sViewsWithIds.put(ViewIds.biz_guide_text, 9);
        sViewsWithIds.put(ViewIds.biz_image_background, 10);
        sViewsWithIds.put(ViewIds.bottom_guideline, 11);
        sViewsWithIds.put(ViewIds.bottom_guideline_open, 12);
        sViewsWithIds.put(ViewIds.center_current_location, 13);
        sViewsWithIds.put(ViewIds.change_phone, 14);
        sViewsWithIds.put(ViewIds.check_phone_icon, 15);
        sViewsWithIds.put(ViewIds.check_phone_text, 16);
        sViewsWithIds.put(ViewIds.check_phone_wrapper, 17);
        sViewsWithIds.put(ViewIds.compass_position, 18);
        sViewsWithIds.put(ViewIds.map_center_marker, 19);
        sViewsWithIds.put(ViewIds.phone_left_space, 20);
        sViewsWithIds.put(ViewIds.phone_wrapper, 21);
        sViewsWithIds.put(ViewIds.status_bar, 22);
        sViewsWithIds.put(ViewIds.subtitle, 23);
        sViewsWithIds.put(ViewIds.title, 24);
        sViewsWithIds.put(ViewIds.toolbar, 25);
        sViewsWithIds.put(ViewIds.toolbar_bottom, 26);
        sViewsWithIds.put(ViewIds.up, 27);
    }

    /**
     * Bits: 0x1 map, 0x2 call, 0x4 status, 0x8 payment, 0x10 recommended destinations, 0x20
     * everything. Reads and writes happen only under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public WheelFragmentCallViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is the slot count and must stay equal to IncludedLayouts(28) and one more than the
        // highest slot, 27.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    private WheelFragmentCallViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields. Since nothing is observed, onFieldChange
        // can always return false.
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (Space) bindings[3]
            , (LinearLayout) bindings[4]
            , (ConstraintLayout) bindings[5]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[7]
            , (ImageView) bindings[8]
            , (TextView) bindings[9]
            , (View) bindings[10]
            , (Guideline) bindings[11]
            , (Guideline) bindings[12]
            , (CreateCallBinding) bindings[1]
            , (ImageButton) bindings[13]
            , (TextView) bindings[14]
            , (ImageView) bindings[15]
            , (TextView) bindings[16]
            , (LinearLayout) bindings[17]
            , (View) bindings[18]
            , (TextView) bindings[19]
            , (Space) bindings[20]
            , (RelativeLayout) bindings[21]
            , (ConstraintLayout) bindings[0]
            , (Space) bindings[22]
            , (TextView) bindings[23]
            , (TextView) bindings[24]
            , (View) bindings[25]
            , (Space) bindings[26]
            , (ImageButton) bindings[27]
            );
        // The root's tag is only needed while mapping and is cleared; setRootTag then ties this
        // binding to the root view.
        this.root.setTag(null);
        // Registers callBottom as contained, so the panel's rebind requests go through this
        // binding rather than running on their own.
        setContainedBinding(this.callBottom);
        setRootTag(root);
        // Starts with only the 0x20 bit, so the first pass forwards all five values to the panel,
        // nulls included.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: any per-variable bits are dropped, which is fine because
            // every forwarding check also tests 0x20.
            mDirtyFlags = 0x20L;
        }
        // The panel's own views are rebound too, even when none of its variables changed.
        callBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work in this binding answers true at once; otherwise the result is whatever
            // the panel reports.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return callBottom.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Handles nine variable ids and returns false for any other. A value of the wrong type for
        // a known id fails its cast with a ClassCastException.
        if (ViewModelTypes.mapViewModel == variableId) {
            setMapViewModel((MapViewModel) variable);
        } else if (ViewModelTypes.callViewModel == variableId) {
            setCallViewModel((CallViewModel3) variable);
        } else if (ViewModelTypes.searchViewModel == variableId) {
            setSearchViewModel((SearchViewModel) variable);
        } else if (ViewModelTypes.searchMapViewModel == variableId) {
            setSearchMapViewModel((SearchLocationViewModel) variable);
        } else if (ViewModelTypes.statusViewModel == variableId) {
            setStatusViewModel((CallCreateViewModel) variable);
        } else if (ViewModelTypes.paymentViewModel == variableId) {
            setPaymentViewModel((PaymentViewModel2) variable);
        } else if (ViewModelTypes.recommendViewModel == variableId) {
            setRecommendViewModel((RecommendPlaceViewModel) variable);
        } else if (ViewModelTypes.recommendDestinationList == variableId) {
            setRecommendDestinationList((MutableLiveData<List<RecommendPlace>>) variable);
        } else if (ViewModelTypes.bizViewModel == variableId) {
            setBizViewModel((BizViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /** Marks one of the variables the call panel takes as changed, for the next executeBindings. */
    private void markDirty(long flag, int variableId) {
        // ORing keeps bits from earlier setters until executeBindings reads and clears them.
        synchronized(this) {
            mDirtyFlags |= flag;
        }
        notifyPropertyChanged(variableId);
        // requestRebind schedules one pass, so several setters called before it runs share a
        // single executeBindings.
        super.requestRebind();
    }

    @Override
    public void setMapViewModel(@Nullable MapViewModel MapViewModel) {
        this.mapViewModel = MapViewModel;
        markDirty(0x1L, ViewModelTypes.mapViewModel);
    }

    @Override
    public void setCallViewModel(@Nullable CallViewModel3 CallViewModel) {
        this.callViewModel = CallViewModel;
        markDirty(0x2L, ViewModelTypes.callViewModel);
    }

    @Override
    public void setSearchViewModel(@Nullable SearchViewModel SearchViewModel) {
        // This setter, like those for the search map, recommendation and biz view models, only
        // stores the value. No bit is set and nothing is forwarded to the panel.
        this.searchViewModel = SearchViewModel;
    }

    @Override
    public void setSearchMapViewModel(@Nullable SearchLocationViewModel SearchMapViewModel) {
        this.searchMapViewModel = SearchMapViewModel;
    }

    @Override
    public void setStatusViewModel(@Nullable CallCreateViewModel StatusViewModel) {
        this.statusViewModel = StatusViewModel;
        markDirty(0x4L, ViewModelTypes.statusViewModel);
    }

    @Override
    public void setPaymentViewModel(@Nullable PaymentViewModel2 PaymentViewModel) {
        this.paymentViewModel = PaymentViewModel;
        markDirty(0x8L, ViewModelTypes.paymentViewModel);
    }

    @Override
    public void setRecommendViewModel(@Nullable RecommendPlaceViewModel RecommendViewModel) {
        this.recommendViewModel = RecommendViewModel;
    }

    @Override
    public void setRecommendDestinationList(@Nullable MutableLiveData<List<RecommendPlace>> RecommendDestinationList) {
        this.recommendDestinationList = RecommendDestinationList;
        markDirty(0x10L, ViewModelTypes.recommendDestinationList);
    }

    @Override
    public void setBizViewModel(@Nullable BizViewModel BizViewModel) {
        this.bizViewModel = BizViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The panel's bindings get the same lifecycle owner as this binding.
        callBottom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Bits are read and cleared together under the lock. A setter that runs during the
            // rest of this pass sets its bit anew and is handled in the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The flag 0x20 (everything) hands all five on.
        if ((dirtyFlags & 0x21L) != 0) {
            callBottom.setMapViewModel(mapViewModel);
        }
        // Example: after only setCallViewModel, dirtyFlags is 0x2. Then 0x2 & 0x22 is nonzero, so
        // only this branch runs, while 0x2 & 0x21 is 0 and skips the map view model.
        if ((dirtyFlags & 0x22L) != 0) {
            callBottom.setCallViewModel(callViewModel);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            callBottom.setStatusViewModel(statusViewModel);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            callBottom.setPaymentViewModel(paymentViewModel);
        }
        // 0x30 covers the recommended-destinations bit, 0x10, and the everything bit, 0x20.
        if ((dirtyFlags & 0x30L) != 0) {
            callBottom.setRecommendDestinationList(recommendDestinationList);
        }
        // Runs the panel's pending bindings now, after its variables were set, instead of waiting
        // for its own scheduled pass.
        executeBindingsOn(callBottom);
    }
}
