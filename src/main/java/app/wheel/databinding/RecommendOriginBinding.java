/*
 * Keeps the views of FragmentDeepLinkRecommendOriginBinding in step with two view models,
 * statusViewModel and mapViewModel. Setting either one records a dirty bit and schedules a rebind.
 * executeBindings then reads the needed LiveData, registers observers on them, and pushes
 * visibility and padding into the views. LiveData changes come back through onFieldChange, which
 * marks the bit for that source so the next pass recomputes only the affected views. All dirty
 * bits live in one long, mDirtyFlags, guarded by synchronized(this), and clicks on up are routed
 * through _internalCallbackOnClick to statusViewModel.
 */
package app.wheel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ui.binding.BindingAdapters;
import app.wheel.ViewIds;
import app.wheel.ViewModelTypes;
import app.wheel.call.BaseViewModel;
import app.wheel.call.CallCreateViewModel;
import app.wheel.call.CallViewModel3;
import app.wheel.call.MapViewModel;
import app.wheel.callback.ClickCallbackListener;

/**
 * Implements ClickCallback so a ClickCallbackListener can forward clicks back into this binding
 * along with a source id.
 */
public class RecommendOriginBinding extends FragmentDeepLinkRecommendOriginBinding implements ClickCallbackListener.ClickCallback {

    /**
     * This layout includes no other layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Maps view ids to slots 6 through 11 of the bindings array; slots 0 to 5 are filled by
        // mapBindings from the views' binding tags, which is why the constructor clears six tags.
        sViewsWithIds.put(ViewIds.recommend_icon, 6);
        sViewsWithIds.put(ViewIds.recommended_origin_name, 7);
        sViewsWithIds.put(ViewIds.recommended_description, 8);
        sViewsWithIds.put(ViewIds.recommended_origin_description, 9);
        sViewsWithIds.put(ViewIds.recommended_origin_no, 10);
        sViewsWithIds.put(ViewIds.recommended_origin_yes, 11);
    }
    /**
     * A single listener object, created in the constructor and attached to up only on a full
     * invalidate, since it never changes.
     */
    @Nullable
    private final View.OnClickListener mClickCallback;

    public RecommendOriginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array, one slot per view, matching indices 0 to 11 read
        // in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private RecommendOriginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable local fields, matching slots 0 to 3 used by
        // updateLiveDataRegistration and onFieldChange. Slots are cast in the order the superclass
        // constructor takes them; a view of another type in a slot throws ClassCastException here.
        super(bindingComponent, root, 4
            , (Space) bindings[2]
            , (ImageView) bindings[6]
            , (Space) bindings[4]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[7]
            , (Button) bindings[10]
            , (ConstraintLayout) bindings[3]
            , (Button) bindings[11]
            , (ConstraintLayout) bindings[0]
            , (Space) bindings[1]
            , (ImageButton) bindings[5]
            );
        // Clears the binding tags that mapBindings used to find these views, so those markers do
        // not stay on the views.
        this.navigationBar.setTag(null);
        this.recommendedBottom.setTag(null);
        this.recommendedOriginView.setTag(null);
        this.rootRecommendOrigin.setTag(null);
        this.statusBar.setTag(null);
        this.up.setTag(null);
        // Stores this binding on the root so it can later be retrieved from the view.
        setRootTag(root);
        // Source id 1 comes back in _internalCallbackOnClick, which serves a single listener and
        // so does not branch on it.
        mClickCallback = new ClickCallbackListener(this, 1);
        // Marks the binding dirty and schedules the first bind; this overwrites the all-ones
        // initial value of mDirtyFlags with 0x80.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 alone is enough because every mask tested in executeBindings includes 0x80.
                // This one bit forces every read and every view update, including setting the
                // click listener.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no included bindings to check, so any set bit means a bind is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not use, telling the caller the variable was not
        // applied; a value of the wrong type for a known id fails at the cast.
        boolean variableSet = true;
        if (ViewModelTypes.createVM == variableId) {
            setCreateVM((CallViewModel3) variable);
        }
        else if (ViewModelTypes.statusViewModel == variableId) {
            setStatusViewModel((CallCreateViewModel) variable);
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
    public void setCreateVM(@Nullable CallViewModel3 CreateVM) {
        this.createVM = CreateVM;
    }
    @Override
    public void setStatusViewModel(@Nullable CallCreateViewModel StatusViewModel) {
        this.statusViewModel = StatusViewModel;
        synchronized(this) {
            // Bit 0x20 is part of masks 0xa1 and 0xa8, so a new statusViewModel rereads both
            // showUpButton and isDeepLinkRecommendStatus and re-registers their observers.
            mDirtyFlags |= 0x20L;
        }
        // Notifies property observers of this binding, then schedules a rebind rather than binding
        // immediately.
        notifyPropertyChanged(ViewModelTypes.statusViewModel);
        super.requestRebind();
    }
    @Override
    public void setMapViewModel(@Nullable MapViewModel MapViewModel) {
        this.mapViewModel = MapViewModel;
        synchronized(this) {
            // Bit 0x40 is part of masks 0xc2 and 0xc4, so both padding values are reread from the
            // new mapViewModel.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(ViewModelTypes.mapViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, and each slot sets bit 1
        // shifted left by that slot, e.g. slot 2 sets 0x4. Returning true tells the framework to
        // rebind; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeShowUpButton((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeSystemPaddingStatusBar((MutableLiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeSystemPaddingNavigationBar((MutableLiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeDeepLinkRecommendStatus((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShowUpButton(MutableLiveData<Boolean> ShowUpButton, int fieldId) {
        // LiveData reports its changes with the _all field id; any other id is ignored and
        // requests no rebind.
        if (fieldId == ViewModelTypes._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSystemPaddingStatusBar(MutableLiveData<Integer> SystemPaddingStatusBar, int fieldId) {
        if (fieldId == ViewModelTypes._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSystemPaddingNavigationBar(MutableLiveData<Integer> SystemPaddingNavigationBar, int fieldId) {
        if (fieldId == ViewModelTypes._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeepLinkRecommendStatus(MutableLiveData<Boolean> DeepLinkRecommendStatus, int fieldId) {
        if (fieldId == ViewModelTypes._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits under the lock, so a change arriving during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int ViewUpButtonViewVisible = 0;
        LiveData<Boolean> statusViewModelIsDeepLinkRecommendStatus = null;
        LiveData<Boolean> statusViewModelShowUpButton = null;
        Boolean statusViewModelShowUpButtonGetValue = null;
        Integer mapViewModelSystemPaddingStatusBarGetValue = null;
        Boolean statusViewModelIsDeepLinkRecommendStatusGetValue = null;
        int RecommendedOriginViewViewVisibleValue = 0;
        LiveData<Integer> mapViewModelSystemPaddingStatusBar = null;
        LiveData<Integer> mapViewModelSystemPaddingNavigationBar = null;
        CallCreateViewModel statusViewModel = this.statusViewModel;
        boolean ViewUpButtonViewVisibleValue = false;
        boolean RecommendedOriginViewVisibleValue = false;
        BaseViewModel mapViewModel = this.mapViewModel;
        Integer mapViewModelSystemPaddingNavigationBarGetValue = null;

        // 0xa9 is the union of the statusViewModel masks 0xa1 and 0xa8, so this block is skipped
        // when only map-related bits are set.
        if ((dirtyFlags & 0xa9L) != 0) {


            if ((dirtyFlags & 0xa1L) != 0) {
                    if (statusViewModel != null) {
                        // read statusViewModel.showUpButton
                        statusViewModelShowUpButton = statusViewModel.getShowUpButton();
                    }
                // Registers this LiveData in slot 0 and replaces any earlier one; passing null
                // when statusViewModel is null drops the observer.
                updateLiveDataRegistration(0, statusViewModelShowUpButton);


                if (statusViewModelShowUpButton != null) {
                    // read statusViewModel.showUpButton.getValue()
                    statusViewModelShowUpButtonGetValue = statusViewModelShowUpButton.getValue();
                }

                    // safeUnbox turns null into false, so a missing view model or an unset value
                    // hides the up button: null becomes false, which becomes View.GONE.
                    ViewUpButtonViewVisibleValue = ViewDataBinding.safeUnbox(statusViewModelShowUpButtonGetValue);
                if((dirtyFlags & 0xa1L) != 0) {
                    if(ViewUpButtonViewVisibleValue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                ViewUpButtonViewVisible = ((ViewUpButtonViewVisibleValue) ? (View.VISIBLE) : (View.GONE));
            }

            if ((dirtyFlags & 0xa8L) != 0) {


                    if (statusViewModel != null) {
                        // read statusViewModel.isDeepLinkRecommendStatus
                        statusViewModelIsDeepLinkRecommendStatus = statusViewModel.isDeepLinkRecommendStatus();
                    }
                updateLiveDataRegistration(3, statusViewModelIsDeepLinkRecommendStatus);


                if (statusViewModelIsDeepLinkRecommendStatus != null) {
                    // read statusViewModel.isDeepLinkRecommendStatus.getValue()
                    statusViewModelIsDeepLinkRecommendStatusGetValue = statusViewModelIsDeepLinkRecommendStatus.getValue();
                }

                    // The same rule applies to recommendedOriginView: true gives VISIBLE, while
                    // null or false gives GONE.
                    RecommendedOriginViewVisibleValue = ViewDataBinding.safeUnbox(statusViewModelIsDeepLinkRecommendStatusGetValue);
                if((dirtyFlags & 0xa8L) != 0) {
                    if(RecommendedOriginViewVisibleValue) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                    RecommendedOriginViewViewVisibleValue = ((RecommendedOriginViewVisibleValue) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // 0xc6 joins the two padding masks. Each inner block reads and registers only the LiveData
        // whose bit is set, so a status-bar change leaves the navigation-bar observer untouched.
        if ((dirtyFlags & 0xc6L) != 0) {

                if((dirtyFlags & 0xc2L) != 0) {
                    if (mapViewModel != null) {
                        // read mapViewModel.systemPaddingStatusBar
                        mapViewModelSystemPaddingStatusBar = mapViewModel.getSystemPaddingStatusBar();
                    }
                    updateLiveDataRegistration(1, mapViewModelSystemPaddingStatusBar);
                    if (mapViewModelSystemPaddingStatusBar != null) {
                        // read mapViewModel.systemPaddingStatusBar.getValue()
                        mapViewModelSystemPaddingStatusBarGetValue = mapViewModelSystemPaddingStatusBar.getValue();
                    }
                }
                if((dirtyFlags & 0xc4L) != 0) {
                    if (mapViewModel != null) {
                        // read mapViewModel.systemPaddingNavigationBar
                        mapViewModelSystemPaddingNavigationBar = mapViewModel.getSystemPaddingNavigationBar();
                    }
                    updateLiveDataRegistration(2, mapViewModelSystemPaddingNavigationBar);
                    if (mapViewModelSystemPaddingNavigationBar != null) {
                        // read mapViewModel.systemPaddingNavigationBar.getValue()
                        mapViewModelSystemPaddingNavigationBarGetValue = mapViewModelSystemPaddingNavigationBar.getValue();
                    }
                }
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // The same navigation-bar value pads both navigationBar and recommendedBottom; when
            // mapViewModel or its value is null, null is passed to minHeightPadding.
            BindingAdapters.minHeightPadding(this.navigationBar, mapViewModelSystemPaddingNavigationBarGetValue);
            BindingAdapters.minHeightPadding(this.recommendedBottom, mapViewModelSystemPaddingNavigationBarGetValue);
        }
        if ((dirtyFlags & 0xa8L) != 0) {

            this.recommendedOriginView.setVisibility(RecommendedOriginViewViewVisibleValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            BindingAdapters.minHeightPadding(this.statusBar, mapViewModelSystemPaddingStatusBarGetValue);
        }
        // The listener never changes, so it is set only on a full invalidate (0x80) and not on
        // each field change.
        if ((dirtyFlags & 0x80L) != 0) {

            this.up.setOnClickListener(mClickCallback);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            // Visibility updates run under 0xa1 even without 0x80. For example, a showUpButton
            // change sets only 0x1, so just this update and its read above run.
            this.up.setVisibility(ViewUpButtonViewVisible);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {

        // localize variables for thread safety
        CallCreateViewModel statusViewModel = this.statusViewModel;
        // The field is read once into a local so the null check and the call see the same view
        // model; when it is null, the click does nothing.
        boolean statusViewModelJavaLangObjectNull = false;



        statusViewModelJavaLangObjectNull = (statusViewModel) != (null);
        if (statusViewModelJavaLangObjectNull) {
            statusViewModel.onClickBack();
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces that value with 0x80
     * before any bind runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): statusViewModel.showUpButton
        flag 1 (0x2L): mapViewModel.systemPaddingStatusBar
        flag 2 (0x4L): mapViewModel.systemPaddingNavigationBar
        flag 3 (0x8L): statusViewModel.isDeepLinkRecommendStatus
        flag 5 (0x20L): statusViewModel
        flag 6 (0x40L): mapViewModel
        flag 7 (0x80L): invalidateAll
        flag 8 (0x100L): up is GONE
        flag 9 (0x200L): up is VISIBLE
        flag 10 (0x400L): recommendedOriginView is GONE
        flag 11 (0x800L): recommendedOriginView is VISIBLE
    flag mapping end*/
}
