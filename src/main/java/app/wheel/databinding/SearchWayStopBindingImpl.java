/*
 * Keeps an origin, destination and way-point panel in step with a CallViewModel3. Eight LiveData
 * properties of the view model are registered as observed fields 0 to 7, and a change in one sets
 * its bit in mDirtyFlags. executeBindings takes and clears those bits. It re-reads only the
 * properties whose bit, or the new-view-model bit 0x200, or the full-refresh bit 0x400, is set. It
 * then pushes text, visibility and click handlers to the views. originView and originRefresh route
 * clicks through ClickCallbackListener back into _internalCallbackOnClick. Three other views get
 * cached Action objects through BindingAdapters.onClickFiltered.
 */
package app.wheel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * As the ClickCallback, it receives every click from the two ClickCallbackListener instances, each
 * tagged with its own source id.
 */
public class SearchWayStopBindingImpl extends CallOriginDestinationBinding implements app.wheel.callback.ClickCallbackListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * mapBindings finds these four views by id and stores each at the index given here. They are
     * absent from the setTag(null) calls below.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(app.wheel.ViewIds.destination_container, 13);
        sViewsWithIds.put(app.wheel.ViewIds.location_wrapper, 14);
        sViewsWithIds.put(app.wheel.ViewIds.origin_from, 15);
        sViewsWithIds.put(app.wheel.ViewIds.label_way_point, 16);
    }
    // views
    @NonNull
    private final View mainView;
    // variables
    private WayPointAction wayPointAction;
    /**
     * Created on first use in executeBindings and reused on every later pass. Each pass only
     * repoints it at the current view model through setValue.
     */
    private DestinationAction destinationAction;
    // listeners
    private final View.OnClickListener mCallback5;
    /**
     * Created once in the constructor and attached only in the 0x400 pass. The ids 1 and 2 choose
     * the branch in _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback6;

    /**
     * Bit layout: 0x1 to 0x80 mark the eight observed LiveData fields, in the order of
     * onFieldChange; 0x200 marks a new view model; 0x400 marks a full refresh. The initial -1 is
     * replaced with 0x400 by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public SearchWayStopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the length of the bindings array, indices 0 to 16, and 16 is the highest index
        // read in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private SearchWayStopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 tells the base class how many observable fields this binding can hold. These are the
        // local ids 0 to 7 used with updateLiveDataRegistration and switched on in onFieldChange.
        super(bindingComponent, root, 8
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[14]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            );
        // Removes the tags the layout placed on these views for mapBindings, since each view is
        // now held in a field.
        this.addWayPoint.setTag(null);
        this.destination.setTag(null);
        this.destinationFind.setTag(null);
        this.destinationWrapper.setTag(null);
        this.labelDestination.setTag(null);
        // mainView is not among the parent constructor's arguments, so slot 1 is read here
        // directly.
        this.mainView = (View) bindings[1];
        this.mainView.setTag(null);
        this.originDestinationContainer.setTag(null);
        this.originName.setTag(null);
        this.originRefresh.setTag(null);
        this.originView.setTag(null);
        this.searchingOrigin.setTag(null);
        this.wayPoint.setTag(null);
        this.wayPointWrapper.setTag(null);
        // Attaches this binding to the root view, so the runtime can find it from that view later.
        setRootTag(root);
        // listeners
        mCallback5 = new app.wheel.callback.ClickCallbackListener(this, 1);
        mCallback6 = new app.wheel.callback.ClickCallbackListener(this, 2);
        // Comes after the listeners are created, because the pass it schedules attaches mCallback5
        // and mCallback6.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x400 is set, yet every view-updating mask in executeBindings contains
                // 0x400 (0x601, 0x600, 0x602 up to 0x680, and 0x400 itself). So one full pass
                // re-reads every property and attaches the listeners.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left set counts as pending work. executeBindings zeroes the flags when it
            // takes them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for a variable id this binding does not handle, so the caller can tell the
        // value was ignored. A value of the wrong type fails its cast with ClassCastException.
        boolean variableSet = true;
        if (app.wheel.ViewModelTypes.statusViewModel == variableId) {
            setStatusViewModel((app.wheel.call.CallCreateViewModel) variable);
        }
        else if (app.wheel.ViewModelTypes.viewModel == variableId) {
            setViewModel((app.wheel.call.CallViewModel3) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStatusViewModel(@Nullable app.wheel.call.CallCreateViewModel StatusViewModel) {
        this.statusViewModel = StatusViewModel;
    }
    @Override
    public void setViewModel(@Nullable app.wheel.call.CallViewModel3 ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x200 is in every LiveData mask in executeBindings, so a new view model re-reads all
            // eight properties and re-registers their observers. The 0x400-only listener block is
            // not rerun.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(app.wheel.ViewModelTypes.viewModel);
        // notifyPropertyChanged tells observers of this binding that its viewModel variable
        // changed. requestRebind then schedules executeBindings to apply the new model.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration. A true result tells the
        // runtime this binding must rebind, and false means the change is ignored. An unknown slot
        // falls through to false.
        switch (localFieldId) {
            case 0 :
                return onUpDownScrollEnabledChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onDestinationTextChanged((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
            case 2 :
                return onWayPointTextChanged((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
            case 3 :
                return onHasWayPointChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onUpdateOriginChanged((androidx.lifecycle.MutableLiveData<com.kakao.wheel.domain.model.api.LocationRequest>) object, fieldId);
            case 5 :
                return onUpdateDestinationChanged((androidx.lifecycle.MutableLiveData<com.kakao.wheel.domain.model.api.LocationRequest>) object, fieldId);
            case 6 :
                return onAddWayPointTextChanged((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
            case 7 :
                return onShowOriginSearchingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onUpDownScrollEnabledChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> UpDownScrollEnabled, int fieldId) {
        // Only a whole-object change, field id _all, which is what a LiveData value update
        // reports, marks bit 0x1. Any other field id returns false and leaves the flags unchanged.
        if (fieldId == app.wheel.ViewModelTypes._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onDestinationTextChanged(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> DestinationText, int fieldId) {
        // Same rule as above. Bit 0x2 later reruns only the destination text block (mask 0x602).
        if (fieldId == app.wheel.ViewModelTypes._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onWayPointTextChanged(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> WayPointText, int fieldId) {
        if (fieldId == app.wheel.ViewModelTypes._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onHasWayPointChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> HasWayPoint, int fieldId) {
        if (fieldId == app.wheel.ViewModelTypes._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onUpdateOriginChanged(androidx.lifecycle.MutableLiveData<com.kakao.wheel.domain.model.api.LocationRequest> UpdateOrigin, int fieldId) {
        // Same rule. Bit 0x10 reruns the origin block (mask 0x610), which drives both the origin
        // text and the refresh button.
        if (fieldId == app.wheel.ViewModelTypes._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onUpdateDestinationChanged(androidx.lifecycle.MutableLiveData<com.kakao.wheel.domain.model.api.LocationRequest> UpdateDestination, int fieldId) {
        if (fieldId == app.wheel.ViewModelTypes._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onAddWayPointTextChanged(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> AddWayPointText, int fieldId) {
        if (fieldId == app.wheel.ViewModelTypes._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onShowOriginSearchingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ShowOriginSearching, int fieldId) {
        // Same rule. Bit 0x80 reruns the block that swaps originName and searchingOrigin (mask
        // 0x680).
        if (fieldId == app.wheel.ViewModelTypes._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so a change during this pass sets a fresh bit and
        // triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int upDownScrollEnabledViewVISIBLEViewGONE = 0;
        java.lang.CharSequence viewModelDestinationTextGet = null;
        java.lang.CharSequence viewModelWayPointTextGet = null;
        java.lang.CharSequence viewModelAddWayPointTextGet = null;
        int hasWayPointViewVISIBLEViewGONE = 0;
        int hasWayPointViewGONEViewVISIBLE = 0;
        boolean updateOriginGetJavaLangObjectNull = false;
        int updateDestinationGetJavaLangObjectNullViewGONEViewVISIBLE = 0;
        int updateDestinationGetJavaLangObjectNullViewVISIBLEViewGONE = 0;
        int showOriginSearchingViewVISIBLEViewGONE = 0;
        int showOriginSearchingViewGONEViewVISIBLE = 0;
        boolean isLocationRequestCurrent = false;
        int originRefreshViewVISIBLEViewGONE = 0;
        io.reactivex.disposables.CompositeDisposable viewModelDisposables = null;
        WayPointAction viewModelOnClickWayPoint = null;
        DestinationAction viewModelOnClickDestination = null;
        com.kakao.wheel.domain.model.api.LocationRequest updateOriginGet = null;
        // Read once into a local, so a concurrent setViewModel cannot swap the object partway
        // through this pass.
        app.wheel.call.CallViewModel3 viewModel = this.viewModel;

        // 0x6ff covers the eight field bits plus 0x200 and 0x400. With none of them set there is
        // nothing to recompute.
        if ((dirtyFlags & 0x6ffL) != 0) {

            if ((dirtyFlags & 0x601L) != 0) {

                    // read viewModel != null ? viewModel.upDownScrollEnabled : null
                    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelUpDownScrollEnabled = ((viewModel != null) ? viewModel.getUpDownScrollEnabled() : null);

                    // Registering on every pass moves slot 0's observer to whatever LiveData the
                    // current view model returns. Passing null, when there is no view model, just
                    // drops the old observer.
                    updateLiveDataRegistration(0, viewModelUpDownScrollEnabled);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.upDownScrollEnabled.getValue())
                    boolean upDownScrollEnabled = androidx.databinding.ViewDataBinding.safeUnbox(((viewModelUpDownScrollEnabled != null) ? viewModelUpDownScrollEnabled.getValue() : null));
                if((dirtyFlags & 0x601L) != 0) {
                    if(upDownScrollEnabled) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }

                    // read upDownScrollEnabled ? View.VISIBLE : View.GONE
                    upDownScrollEnabledViewVISIBLEViewGONE = ((upDownScrollEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Runs only on a new view model or a full refresh. With a null view model the
            // disposables and both actions stay null, and those nulls still reach onClickFiltered
            // below.
            if ((dirtyFlags & 0x600L) != 0) {
                if (viewModel != null) {

                    // read viewModel.disposables
                    viewModelDisposables = viewModel.getDisposables();

                    // read new WayPointAction().setValue(viewModel)
                    viewModelOnClickWayPoint = ((wayPointAction == null) ? (wayPointAction = new WayPointAction()) : wayPointAction).setValue(viewModel);

                    // read new DestinationAction().setValue(viewModel)
                    viewModelOnClickDestination = ((destinationAction == null) ? (destinationAction = new DestinationAction()) : destinationAction).setValue(viewModel);
                }
            }
            if ((dirtyFlags & 0x602L) != 0) {

                    // read viewModel != null ? viewModel.destinationText : null
                    androidx.lifecycle.LiveData<java.lang.CharSequence> viewModelDestinationText = ((viewModel != null) ? viewModel.getDestinationText() : null);

                    updateLiveDataRegistration(1, viewModelDestinationText);

                    // read viewModel.destinationText.getValue()
                    viewModelDestinationTextGet = ((viewModelDestinationText != null) ? viewModelDestinationText.getValue() : null);
            }
            if ((dirtyFlags & 0x604L) != 0) {

                    // read viewModel != null ? viewModel.wayPointText : null
                    androidx.lifecycle.LiveData<java.lang.CharSequence> viewModelWayPointText = ((viewModel != null) ? viewModel.getWayPointText() : null);

                    updateLiveDataRegistration(2, viewModelWayPointText);

                    // read viewModel.wayPointText.getValue()
                    viewModelWayPointTextGet = ((viewModelWayPointText != null) ? viewModelWayPointText.getValue() : null);
            }
            // Worked case: hasWayPoint true gives wayPointWrapper VISIBLE and addWayPoint GONE.
            // False, or a null value, gives the reverse, so exactly one of the two is shown.
            if ((dirtyFlags & 0x608L) != 0) {

                    // read viewModel != null ? viewModel.hasWayPoint : null
                    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHasWayPoint = ((viewModel != null) ? viewModel.getHasWayPoint() : null);

                    updateLiveDataRegistration(3, viewModelHasWayPoint);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasWayPoint.getValue())
                    boolean hasWayPoint = androidx.databinding.ViewDataBinding.safeUnbox(((viewModelHasWayPoint != null) ? viewModelHasWayPoint.getValue() : null));
                    boolean noWayPoint = !hasWayPoint;
                if((dirtyFlags & 0x608L) != 0) {
                    if(hasWayPoint) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                if((dirtyFlags & 0x608L) != 0) {
                    if(noWayPoint) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                    // read hasWayPoint ? View.VISIBLE : View.GONE
                    hasWayPointViewVISIBLEViewGONE = ((hasWayPoint) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read !hasWayPoint ? View.VISIBLE : View.GONE
                    hasWayPointViewGONEViewVISIBLE = ((noWayPoint) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // updateOriginGet is declared outside this block because textOrigin and the source
            // check further down both need it.
            if ((dirtyFlags & 0x610L) != 0) {

                    // read viewModel != null ? viewModel.updateOrigin : null
                    androidx.lifecycle.LiveData<com.kakao.wheel.domain.model.api.LocationRequest> viewModelUpdateOrigin = ((viewModel != null) ? viewModel.getUpdateOrigin() : null);

                    updateLiveDataRegistration(4, viewModelUpdateOrigin);

                    // read viewModel.updateOrigin.getValue()
                    updateOriginGet = ((viewModelUpdateOrigin != null) ? viewModelUpdateOrigin.getValue() : null);

                    // read viewModel.updateOrigin.getValue() == null
                    updateOriginGetJavaLangObjectNull = (updateOriginGet) == (null);
                // Setting 0x800000 for a non-null origin is what later enables reading its source.
                if((dirtyFlags & 0x610L) != 0) {
                    if(updateOriginGetJavaLangObjectNull) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
            }
            // A non-null destination shows destination and labelDestination and hides
            // destinationFind. A null one does the opposite. Both the != and == results are
            // computed to feed the two opposite visibilities.
            if ((dirtyFlags & 0x620L) != 0) {

                    // read viewModel != null ? viewModel.updateDestination : null
                    androidx.lifecycle.LiveData<com.kakao.wheel.domain.model.api.LocationRequest> updateDestination = ((viewModel != null) ? viewModel.getUpdateDestination() : null);

                    updateLiveDataRegistration(5, updateDestination);

                    // read viewModel.updateDestination.getValue()
                    com.kakao.wheel.domain.model.api.LocationRequest updateDestinationGet = ((updateDestination != null) ? updateDestination.getValue() : null);

                    boolean updateDestinationGetJavaLangObjectNotNull = (updateDestinationGet) != (null);
                    // read viewModel.updateDestination.getValue() == null
                    boolean updateDestinationGetJavaLangObjectNull = (updateDestinationGet) == (null);
                if((dirtyFlags & 0x620L) != 0) {
                    if(updateDestinationGetJavaLangObjectNotNull) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
                if((dirtyFlags & 0x620L) != 0) {
                    if(updateDestinationGetJavaLangObjectNull) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }

                    // read viewModel.updateDestination.getValue() != null ? View.GONE : View.VISIBLE
                    updateDestinationGetJavaLangObjectNullViewVISIBLEViewGONE = ((updateDestinationGetJavaLangObjectNotNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read viewModel.updateDestination.getValue() == null ? View.GONE : View.VISIBLE
                    updateDestinationGetJavaLangObjectNullViewGONEViewVISIBLE = ((updateDestinationGetJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // The add-way-point label text comes from the view model, so changing it needs only
            // bit 0x40.
            if ((dirtyFlags & 0x640L) != 0) {

                    // read viewModel != null ? viewModel.addWayPointText : null
                    androidx.lifecycle.LiveData<java.lang.CharSequence> viewModelAddWayPointText = ((viewModel != null) ? viewModel.getAddWayPointText() : null);

                    updateLiveDataRegistration(6, viewModelAddWayPointText);

                    // read viewModel.addWayPointText.getValue()
                    viewModelAddWayPointTextGet = ((viewModelAddWayPointText != null) ? viewModelAddWayPointText.getValue() : null);
            }
            // Worked case: showOriginSearching true gives searchingOrigin VISIBLE and originName
            // GONE. False or null swaps them, so only one origin view is shown.
            if ((dirtyFlags & 0x680L) != 0) {

                    // read viewModel != null ? viewModel.showOriginSearching : null
                    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowOriginSearching = ((viewModel != null) ? viewModel.getShowOriginSearching() : null);

                    updateLiveDataRegistration(7, viewModelShowOriginSearching);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showOriginSearching.getValue())
                    boolean showOriginSearching = androidx.databinding.ViewDataBinding.safeUnbox(((viewModelShowOriginSearching != null) ? viewModelShowOriginSearching.getValue() : null));
                if((dirtyFlags & 0x680L) != 0) {
                    if(showOriginSearching) {
                            dirtyFlags |= 0x140000L;
                    }
                    else {
                            dirtyFlags |= 0xa0000L;
                    }
                }

                    // read showOriginSearching ? View.VISIBLE : View.GONE
                    showOriginSearchingViewVISIBLEViewGONE = ((showOriginSearching) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read showOriginSearching ? View.GONE : View.VISIBLE
                    showOriginSearchingViewGONEViewVISIBLE = ((showOriginSearching) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }

        // Reached only when this pass read a non-null origin. With a null origin the source is
        // never read and isLocationRequestCurrent stays false.
        if ((dirtyFlags & 0x800000L) != 0) {

                // read viewModel.updateOrigin.getValue().source == LocationSource.CURRENT
                isLocationRequestCurrent = (((updateOriginGet != null) ? updateOriginGet.getSource() : null) == com.kakao.wheel.domain.model.api.LocationRequest.LocationSource.CURRENT);
        }

        // Worked cases: no origin gives true from the first operand; an origin whose source is
        // CURRENT gives true from the second; any other source gives false and hides
        // originRefresh.
        if ((dirtyFlags & 0x610L) != 0) {

                // the refresh button shows when there is no origin yet or the origin is the current location
                boolean showOriginRefresh = updateOriginGetJavaLangObjectNull || isLocationRequestCurrent;
            if((dirtyFlags & 0x610L) != 0) {
                if(showOriginRefresh) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }

                originRefreshViewVISIBLEViewGONE = ((showOriginRefresh) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // setText with a null CharSequence comes from a missing view model or value, and clears
        // the label.
        if ((dirtyFlags & 0x640L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addWayPoint, viewModelAddWayPointTextGet);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            this.addWayPoint.setVisibility(hasWayPointViewGONEViewVISIBLE);
            this.wayPointWrapper.setVisibility(hasWayPointViewVISIBLEViewGONE);
        }
        // Reapplied whenever the view model changes, so the filtered clicks reach the new object
        // and use its disposables.
        if ((dirtyFlags & 0x600L) != 0) {

            // addWayPoint and wayPointWrapper share one WayPointAction, so a click on either calls
            // onClickWayPoint.
            app.ui.binding.BindingAdapters.onClickFiltered(this.addWayPoint, viewModelDisposables, viewModelOnClickWayPoint);
            app.ui.binding.BindingAdapters.onClickFiltered(this.destinationWrapper, viewModelDisposables, viewModelOnClickDestination);
            app.ui.binding.BindingAdapters.onClickFiltered(this.wayPointWrapper, viewModelDisposables, viewModelOnClickWayPoint);
        }
        if ((0x602L & dirtyFlags) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.destination, viewModelDestinationTextGet);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            // destination and labelDestination get the same value, so the label and its text
            // always appear and disappear together.
            this.destination.setVisibility(updateDestinationGetJavaLangObjectNullViewGONEViewVISIBLE);
            this.destinationFind.setVisibility(updateDestinationGetJavaLangObjectNullViewVISIBLEViewGONE);
            this.labelDestination.setVisibility(updateDestinationGetJavaLangObjectNullViewGONEViewVISIBLE);
        }
        if ((0x601L & dirtyFlags) != 0) {

            this.mainView.setVisibility(upDownScrollEnabledViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            this.originName.setVisibility(showOriginSearchingViewGONEViewVISIBLE);
            this.searchingOrigin.setVisibility(showOriginSearchingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            // The raw origin value, possibly null, is passed on, and textOrigin alone decides what
            // to display.
            app.ui.binding.BindingAdapters.textOrigin(this.originName, updateOriginGet);
            this.originRefresh.setVisibility(originRefreshViewVISIBLEViewGONE);
        }
        // Set only in the full-refresh pass. They need no rebinding on a model change, because
        // _internalCallbackOnClick reads this.viewModel at click time.
        if ((dirtyFlags & 0x400L) != 0) {

            this.originRefresh.setOnClickListener(mCallback6);
            this.originView.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wayPoint, viewModelWayPointTextGet);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        app.wheel.call.CallViewModel3 viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // 1 comes from mCallback5 on originView and 2 from mCallback6 on originRefresh. Any other
        // id does nothing, and so does a click while no view model is set.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {



                        // read viewModel.clickOrigin()
                        viewModel.clickOrigin();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {



                        // read viewModel.clickOriginRefresh()
                        viewModel.clickOriginRefresh();
                }
                break;
            }
        }
    }
    /**
     * Adapts the Action interface to the view model's onClickDestination. One instance is kept per
     * binding and repointed on each new view model.
     */
    public static class DestinationAction implements app.ui.binding.Action {
        private app.wheel.call.CallViewModel3 value;
        @Override
        public void onAction() {
            // value is non-null whenever this instance was handed out, because setValue returns
            // null instead of this for a null model.
            this.value.onClickDestination();
        }
        public DestinationAction setValue(app.wheel.call.CallViewModel3 value) {
            this.value = value;
            // Returning null for a null model means callers get no action at all, rather than one
            // whose onAction would dereference null.
            return this.value == null ? null : this;
        }
    }
    /**
     * Same pattern as DestinationAction, forwarding to onClickWayPoint. It is shared by the
     * addWayPoint and wayPointWrapper click handlers.
     */
    public static class WayPointAction implements app.ui.binding.Action {
        private app.wheel.call.CallViewModel3 value;
        @Override
        public void onAction() {
            this.value.onClickWayPoint();
        }
        public WayPointAction setValue(app.wheel.call.CallViewModel3 value) {
            this.value = value;
            return this.value == null ? null : this;
        }
    }
}
