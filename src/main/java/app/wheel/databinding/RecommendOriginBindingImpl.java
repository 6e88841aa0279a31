/*
 * Keeps the recommend-origin screen's views in step with three view models and forwards its four
 * clicks back to them. Setters and LiveData change callbacks only OR bits into mDirtyFlags and ask
 * for a rebind. executeBindings later takes and clears those bits, re-reads just the values whose
 * bits are set, re-registers the LiveData it observes under local ids 0 to 4, and pushes text,
 * visibility, padding and listeners onto the views. The CallCreateViewModel supplies the recommend
 * status and up-button visibility, the RecommendPlaceViewModel the origin place text and three
 * click handlers, and the MapViewModel the system bar paddings.
 */
package app.wheel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class RecommendOriginBindingImpl extends WheelFragmentRecommendOriginBinding implements app.wheel.callback.ClickCallbackListener.ClickCallback {

    /**
     * No included sub-layouts are bound, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression get a fixed slot from this table;
     * recommended_description goes to index 10 of the 11-entry bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(app.wheel.ViewIds.recommended_description, 10);
    }
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Binds to an already inflated root: mapBindings collects the 11 views into an array indexed
     * by their slots, and the private constructor casts each slot to its view type.
     */
    public RecommendOriginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private RecommendOriginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of LiveData slots this binding observes, matching localFieldId 0 to
        // 4 in onFieldChange; slot 0 is the root ConstraintLayout and slot 10 the
        // recommended_description TextView.
        super(bindingComponent, root, 5
            , (android.widget.Space) bindings[2]
            , (android.widget.Space) bindings[8]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.Button) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.Space) bindings[1]
            , (android.widget.ImageButton) bindings[9]
            );
        // Clears the tags mapBindings used to locate each bound view, then tags the root so this
        // binding can be found from it.
        this.navigationBar.setTag(null);
        this.recommendedBottom.setTag(null);
        this.recommendedCurrentLocation.setTag(null);
        this.recommendedOriginDescription.setTag(null);
        this.recommendedOriginNo.setTag(null);
        this.recommendedOriginView.setTag(null);
        this.recommendedOriginYes.setTag(null);
        this.rootRecommendOrigin.setTag(null);
        this.statusBar.setTag(null);
        this.up.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new app.wheel.callback.ClickCallbackListener(this, 4);
        mCallback10 = new app.wheel.callback.ClickCallbackListener(this, 2);
        mCallback11 = new app.wheel.callback.ClickCallbackListener(this, 3);
        mCallback12 = new app.wheel.callback.ClickCallbackListener(this, 1);
        // Sets only the full-rebind bit, which makes the first executeBindings attach the
        // listeners and read every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces rather than ORs the bits; 0x100 is part of every mask that executeBindings
        // tests, so one pass recomputes everything.
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as a pending binding; the read uses the same lock as the setters and
        // change callbacks.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by variable id: an unknown id changes nothing and returns false, while a
        // known id given an object of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (app.wheel.ViewModelTypes.recommendViewModel == variableId) {
            setRecommendViewModel((app.wheel.call.RecommendPlaceViewModel) variable);
        }
        else if (app.wheel.ViewModelTypes.statusViewModel == variableId) {
            setStatusViewModel((app.wheel.call.CallCreateViewModel) variable);
        }
        else if (app.wheel.ViewModelTypes.mapViewModel == variableId) {
            setMapViewModel((app.wheel.call.MapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecommendViewModel(@Nullable app.wheel.call.RecommendPlaceViewModel RecommendViewModel) {
        // The field is written before the bit is set, so the rebind that follows sees the new
        // model; 0x20 selects only the origin text block in executeBindings.
        this.recommendViewModel = RecommendViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(app.wheel.ViewModelTypes.recommendViewModel);
        super.requestRebind();
    }
    @Override
    public void setStatusViewModel(@Nullable app.wheel.call.CallCreateViewModel StatusViewModel) {
        // 0x40 makes executeBindings re-read both the recommend status and the up-button
        // visibility, since both come from this model.
        this.statusViewModel = StatusViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(app.wheel.ViewModelTypes.statusViewModel);
        super.requestRebind();
    }
    @Override
    public void setMapViewModel(@Nullable app.wheel.call.MapViewModel MapViewModel) {
        // 0x80 makes executeBindings re-read both system bar paddings from this model.
        this.mapViewModel = MapViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(app.wheel.ViewModelTypes.mapViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0
        // recommend status, 1 up button, 2 status bar padding, 3 origin place, 4 navigation bar
        // padding; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRecommendStatus((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelShowUpButton((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelSystemPaddingStatusBar((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelRecommendOriginLiveData((androidx.lifecycle.MutableLiveData<favorite.RecommendPlace>) object, fieldId);
            case 4 :
                return onChangeViewModelSystemPaddingNavigationBar((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRecommendStatus(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelRecommendStatus, int fieldId) {
        // Only a whole-value change (_all) marks the bit; returning true asks the base class for a
        // rebind, and false lets the event pass without one.
        if (fieldId == app.wheel.ViewModelTypes._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowUpButton(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowUpButton, int fieldId) {
        if (fieldId == app.wheel.ViewModelTypes._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSystemPaddingStatusBar(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelSystemPaddingStatusBar, int fieldId) {
        if (fieldId == app.wheel.ViewModelTypes._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRecommendOriginLiveData(androidx.lifecycle.MutableLiveData<favorite.RecommendPlace> ViewModelRecommendOriginLiveData, int fieldId) {
        if (fieldId == app.wheel.ViewModelTypes._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSystemPaddingNavigationBar(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelSystemPaddingNavigationBar, int fieldId) {
        if (fieldId == app.wheel.ViewModelTypes._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the bits under the lock, so a change that arrives during this pass sets
        // fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied to locals once, so a setter running during the pass cannot swap a
        // model between two reads.
        app.wheel.call.RecommendPlaceViewModel recommendViewModel = this.recommendViewModel;
        app.wheel.call.CallCreateViewModel statusViewModel = this.statusViewModel;
        app.wheel.call.BaseViewModel mapViewModel = this.mapViewModel;
        // These defaults stand for a missing model or value: null text, null padding and false,
        // which later becomes View.GONE.
        java.lang.String viewModelRecommendOriginSubtitle = null;
        java.lang.String viewModelRecommendOriginTitle = null;
        int recommendViewModelRecommendStatusBooleanShowViewInt0Int1 = 0;
        int statusViewModelShowUpButtonBooleanShowViewInt0Int1 = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> recommendViewModelRecommendStatus = null;
        boolean viewModelRecommendStatusBooleanUnboxRecommendViewModelRecommendStatus = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> statusViewModelShowUpButton = null;
        boolean viewModelShowUpButtonBooleanUnboxStatusViewModelShowUpButton = false;
        java.lang.Integer mapViewModelSystemPaddingNavMapViewModelSystemPaddingNavigationBarSystemPaddingNavP1 = null;
        favorite.RecommendPlace recommendViewModelRecommendOriginValue = null;
        androidx.lifecycle.LiveData<favorite.RecommendPlace> recommendViewModelRecommendOriginLiveData = null;
        androidx.lifecycle.LiveData<java.lang.Integer> mapViewModelSystemPaddingNavigationBar = null;
        androidx.lifecycle.LiveData<java.lang.Integer> mapViewModelSystemPaddingStatusBar = null;
        java.lang.Integer mapViewModelSystemPaddingStatBarMapViewModelSystemPaddingStatusBarSystemPaddingStatP1 = null;

        // 0x128 combines the full-rebind bit, recommendViewModel and its origin LiveData. For
        // example, a new place posted to that LiveData sets 0x8, so only the title and subtitle
        // are re-read and textLocation runs, while visibility and padding are left alone.
        if ((dirtyFlags & 0x128L) != 0) {



                if (recommendViewModel != null) {
                    // read RecommendViewModel.recommendOriginLiveData
                    recommendViewModelRecommendOriginLiveData = recommendViewModel.getRecommendedOriginLiveData();
                }
                // Registration runs even when the LiveData is null, so replacing the model with
                // null stops observing the old LiveData.
                updateLiveDataRegistration(3, recommendViewModelRecommendOriginLiveData);


                if (recommendViewModelRecommendOriginLiveData != null) {
                    // read RecommendViewModel.recommendOriginLiveData.value
                    recommendViewModelRecommendOriginValue = recommendViewModelRecommendOriginLiveData.getValue();
                }


                    // read RecommendViewModel.recommendOriginLiveData.value.subtitle and .title
                    if (recommendViewModelRecommendOriginValue != null) {
                        // With no place value, both strings stay null and textLocation receives
                        // nulls.
                        viewModelRecommendOriginSubtitle = recommendViewModelRecommendOriginValue.getSubtitle();
                        viewModelRecommendOriginTitle = recommendViewModelRecommendOriginValue.getTitle();
                    }
        }
        // 0x143 gathers the two visibility values from statusViewModel; each inner block has its
        // own mask, so a change to one LiveData does not re-read the other.
        if ((dirtyFlags & 0x143L) != 0) {


            if ((dirtyFlags & 0x141L) != 0) {
                java.lang.Boolean recommendViewModelRecommendStatusValue = null;

                // The recommend status is read from statusViewModel, which is observed in slot 0.
                if (statusViewModel != null) {
                    // read StatusViewModel.recommendStatus
                    recommendViewModelRecommendStatus = statusViewModel.isRecommendedStatus();
                }
                updateLiveDataRegistration(0, recommendViewModelRecommendStatus);


                if (recommendViewModelRecommendStatus != null) {
                    // read StatusViewModel.recommendStatus.value
                    recommendViewModelRecommendStatusValue = recommendViewModelRecommendStatus.getValue();
                }


                    // read StatusViewModel.recommendStatus.value.unbox
                    viewModelRecommendStatusBooleanUnboxRecommendViewModelRecommendStatus = androidx.databinding.ViewDataBinding.safeUnbox(recommendViewModelRecommendStatusValue);

                if((dirtyFlags & 0x141L) != 0) {
                    if(viewModelRecommendStatusBooleanUnboxRecommendViewModelRecommendStatus) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read StatusViewModel.recommendStatus.value.unbox ? View.VISIBLE : View.GONE
                    recommendViewModelRecommendStatusBooleanShowViewInt0Int1 = ((viewModelRecommendStatusBooleanUnboxRecommendViewModelRecommendStatus) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x142L) != 0) {
                java.lang.Boolean statusViewModelShowUpButtonValue = null;

                // A null statusViewModel leaves the up button hidden through the same
                // null-to-false path.
                if (statusViewModel != null) {
                    // read StatusViewModel.showUpButton
                    statusViewModelShowUpButton = statusViewModel.getShowUpButton();
                }
                updateLiveDataRegistration(1, statusViewModelShowUpButton);


                if (statusViewModelShowUpButton != null) {
                    // read StatusViewModel.showUpButton.value
                    statusViewModelShowUpButtonValue = statusViewModelShowUpButton.getValue();
                }


                    // read StatusViewModel.showUpButton.value.unbox
                    viewModelShowUpButtonBooleanUnboxStatusViewModelShowUpButton = androidx.databinding.ViewDataBinding.safeUnbox(statusViewModelShowUpButtonValue);

                if((dirtyFlags & 0x142L) != 0) {
                    if(viewModelShowUpButtonBooleanUnboxStatusViewModelShowUpButton) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read StatusViewModel.showUpButton.value.unbox ? View.VISIBLE : View.GONE
                    statusViewModelShowUpButtonBooleanShowViewInt0Int1 = ((viewModelShowUpButtonBooleanUnboxStatusViewModelShowUpButton) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // 0x194 gathers both paddings. For example, setMapViewModel sets 0x80, which hits both
        // 0x184 and 0x190, so both paddings are re-read; a status bar padding change sets only
        // 0x4, which hits 0x184 but not 0x190, so the navigation bar padding is left as it was.
        if ((dirtyFlags & 0x194L) != 0) {


            if ((dirtyFlags & 0x184L) != 0) {


                if (mapViewModel != null) {
                    // read MapViewModel.systemPaddingStatusBar
                    mapViewModelSystemPaddingStatusBar = mapViewModel.getSystemPaddingStatusBar();
                }
                updateLiveDataRegistration(2, mapViewModelSystemPaddingStatusBar);


                if (mapViewModelSystemPaddingStatusBar != null) {
                    // read MapViewModel.systemPaddingStatusBar.value
                    mapViewModelSystemPaddingStatBarMapViewModelSystemPaddingStatusBarSystemPaddingStatP1 = mapViewModelSystemPaddingStatusBar.getValue();
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {


                if (mapViewModel != null) {
                    // read MapViewModel.systemPaddingNavigationBar
                    mapViewModelSystemPaddingNavigationBar = mapViewModel.getSystemPaddingNavigationBar();
                }
                updateLiveDataRegistration(4, mapViewModelSystemPaddingNavigationBar);


                if (mapViewModelSystemPaddingNavigationBar != null) {
                    // read MapViewModel.systemPaddingNavigationBar.value
                    mapViewModelSystemPaddingNavMapViewModelSystemPaddingNavigationBarSystemPaddingNavP1 = mapViewModelSystemPaddingNavigationBar.getValue();
                }
            }
        }
        // One navigation bar padding value drives both navigationBar and recommendedBottom; when
        // the model or value is missing, a null Integer is passed on as is.
        if ((dirtyFlags & 0x190L) != 0) {

            app.ui.binding.BindingAdapters.minHeightPadding(this.navigationBar, mapViewModelSystemPaddingNavMapViewModelSystemPaddingNavigationBarSystemPaddingNavP1);
            app.ui.binding.BindingAdapters.minHeightPadding(this.recommendedBottom, mapViewModelSystemPaddingNavMapViewModelSystemPaddingNavigationBarSystemPaddingNavP1);
        }
        // Listeners are set only on a full rebind because the listener objects never change after
        // construction.
        if ((dirtyFlags & 0x100L) != 0) {

            this.recommendedCurrentLocation.setOnClickListener(mCallback12);
            this.recommendedOriginNo.setOnClickListener(mCallback10);
            this.recommendedOriginYes.setOnClickListener(mCallback11);
            this.up.setOnClickListener(mCallback9);
        }
        // The same visibility goes to the current-location button and the origin view, so they
        // always show or hide together.
        if ((dirtyFlags & 0x141L) != 0) {

            this.recommendedCurrentLocation.setVisibility(recommendViewModelRecommendStatusBooleanShowViewInt0Int1);
            this.recommendedOriginView.setVisibility(recommendViewModelRecommendStatusBooleanShowViewInt0Int1);
        }
        if ((dirtyFlags & 0x128L) != 0) {

            app.ui.binding.BindingAdapters.textLocation(this.recommendedOriginDescription, viewModelRecommendOriginTitle, viewModelRecommendOriginSubtitle);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            // The status bar padding value is null when mapViewModel or its value is missing.
            app.ui.binding.BindingAdapters.minHeightPadding(this.statusBar, mapViewModelSystemPaddingStatBarMapViewModelSystemPaddingStatusBarSystemPaddingStatP1);
        }
        if ((dirtyFlags & 0x142L) != 0) {

            this.up.setVisibility(statusViewModelShowUpButtonBooleanShowViewInt0Int1);
        }
    }
    // callbacks
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackView) {
        // Each case reads the model field once and ignores the click if no model is set, so a
        // click before the model arrives does nothing; an unknown sourceId also does nothing.
        switch(sourceId) {
            case 1: {
                // recommendViewModel.clickCurrent()
                app.wheel.call.RecommendPlaceViewModel recommendViewModel = this.recommendViewModel;
                if (recommendViewModel != null) {
                    recommendViewModel.clickCurrent();
                }
                break;
            }
            case 2: {
                // recommendViewModel.clickNo()
                app.wheel.call.RecommendPlaceViewModel recommendViewModel = this.recommendViewModel;
                if (recommendViewModel != null) {
                    recommendViewModel.clickNo();
                }
                break;
            }
            case 3: {
                // recommendViewModel.clickYes()
                app.wheel.call.RecommendPlaceViewModel recommendViewModel = this.recommendViewModel;
                if (recommendViewModel != null) {
                    recommendViewModel.clickYes();
                }
                break;
            }
            case 4: {
                // statusViewModel.onClickBack()
                app.wheel.call.CallCreateViewModel statusViewModel = this.statusViewModel;
                if (statusViewModel != null) {
                    statusViewModel.onClickBack();
                }
                break;
            }
        }
    }

    // dirty flag
        /* flag mapping
            flag 0 (0x1L): statusViewModel.recommendStatus
        flag 1 (0x2L): statusViewModel.showUpButton
        flag 2 (0x4L): mapViewModel.systemPaddingStatusBar
        flag 3 (0x8L): recommendViewModel.recommendOriginLiveData
        flag 4 (0x10L): mapViewModel.systemPaddingNavigationBar
        flag 5 (0x20L): recommendViewModel
        flag 6 (0x40L): statusViewModel
        flag 7 (0x80L): mapViewModel
        flag 8 (0x100L): null
        flag 9 (0x200L): showUpButton false, android.view.View.GONE
        flag 10 (0x400L): showUpButton true, android.view.View.VISIBLE
        flag 11 (0x800L): recommendStatus false, android.view.View.GONE
        flag 12 (0x1000L): recommendStatus true, android.view.View.VISIBLE
    flag mapping end*/
}
