/*
 * Keeps the fare-estimate panel of a call screen in step with a CallViewModel3. Nine LiveData
 * fields of the view model drive the visibility of eight views, the root background, two texts and
 * a retry click handler. A view model change or a LiveData change sets bits in dirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits, reads only the LiveData the
 * dirty bits touch, combines the values into visibilities and writes only the views whose inputs
 * changed. Several conditions short-circuit, so a LiveData is read and observed only when the
 * earlier part of its condition lets its value matter; extra branch bits in a local copy of the
 * flags carry that decision from block to block.
 */
package app.wheel.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.resource3.ResourceHelper;
import app.resources8.StringIds;
import io.reactivex.disposables.CompositeDisposable;
import app.ui.binding.Action;
import app.ui.binding.BindingAdapters;
import app.wheel.ViewIds;
import app.wheel.ViewModelTypes;
import app.wheel.WheelDrawableIds;
import app.wheel.call.CallViewModel3;
import app.wheel.call.ReserveDate;

/**
 * Extends WheelCallViewFareTypeBinding, whose constructor receives the seventeen view references
 * cast below and which holds the viewModel field read here. This class adds the root layout, the
 * dirty-flag state, the binding logic and the retry callback.
 */
public class FareEstimateBinding extends WheelCallViewFareTypeBinding {


    /**
     * No included layouts, so mapBindings only maps this layout's own views.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;


    /**
     * Views located by id rather than by a binding tag, mapped to slots 13 to 17 of the bindings
     * array; executeBindings never updates them, but the superclass still receives them.
     */
    private static final SparseIntArray viewTagMap = new SparseIntArray();

    static {
        viewTagMap.put(ViewIds.unavailable_location_icon, 13);
        viewTagMap.put(ViewIds.unavailable_location_text, 14);
        viewTagMap.put(ViewIds.loading_icon_short, 15);
        viewTagMap.put(ViewIds.loading_fare_text, 16);
        viewTagMap.put(ViewIds.get_estimated_fail_text, 17);
    }

    /**
     * Slot 4 of the bindings array; it is not passed to the superclass and is kept here so
     * executeBindings can set its background and take its Context to load the drawable.
     */
    @NonNull
    private final LinearLayout rootLayout;


    /**
     * Pending-change bits: bits 0 to 8 for the nine LiveData fields in onFieldChange order, 0x200
     * for the view model and 0x400 for a full rebind. Guarded by this; the -1 starting value is
     * replaced by 0x400 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;

    public FareEstimateBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills an 18-slot array, using binding tags for
        // bound views and viewTagMap for the rest, then hands the array to the private
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, includes, viewTagMap));
    }

    private FareEstimateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the count of observable local fields, matching ids 0 to 8 in onFieldChange;
        // each cast relies on the layout putting that view type in that slot and throws
        // ClassCastException otherwise.
        super(bindingComponent, root, 9
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[17]
                , (android.widget.LinearLayout) bindings[9]
                , (androidx.compose.ui.platform.ComposeView) bindings[8]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.TextView) bindings[16]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.TextView) bindings[12]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (android.widget.LinearLayout) bindings[5]
        );
        // Tags that served only to locate bound views during mapBindings are cleared once the
        // views are mapped.
        this.fareContainer.setTag(null);
        this.fareWrapper.setTag(null);
        this.getEstimatedFailRetry.setTag(null);
        this.getEstimatedFailWrapper.setTag(null);
        this.itemWrapper.setTag(null);
        this.loadingFare.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[4];
        this.rootLayout.setTag(null);
        this.noPossibleServiceText.setTag(null);
        this.noPossibleServiceWrapper.setTag(null);
        this.surgeBackground.setTag(null);
        this.surgeBanner.setTag(null);
        this.surgeText.setTag(null);
        this.unavailableLocationWrapper.setTag(null);
        // Stores this binding as the root view's tag so the binding can later be found from the
        // root.
        setRootTag(root);
        // Marks everything dirty so the first pass computes and writes every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x400 alone is enough, because every input mask in
            // executeBindings includes 0x400, so a full rebind reaches every block.
            dirtyFlags = 0x400L;
        }
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit, including one set by a LiveData change after the last pass, means a pass is
            // still owed.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel id is accepted; any other id changes nothing and returns false, so
        // the caller knows the variable does not belong to this layout.
        boolean variableSet = true;
        if (ViewModelTypes.viewModel == variableId) {
            setViewModel((app.wheel.call.CallViewModel3) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(app.wheel.call.CallViewModel3 ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 9 is in every input mask, so the next pass re-reads and re-registers every
            // LiveData of the new view model and rebuilds the retry handler.
            dirtyFlags |= 0x200L;
        }
        // Lets observers of this binding's viewModel property react to the swap.
        notifyPropertyChanged(ViewModelTypes.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id that executeBindings passed to updateLiveDataRegistration; each
        // case casts the object to the LiveData type registered under that id and sets the
        // matching dirty bit.
        switch (localFieldId) {
            case 0:
                return onChangeShowLocationUnavailable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1:
                return onChangeShowCalculatingFare((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2:
                return onChangeReserveButtonView((androidx.lifecycle.MutableLiveData<app.wheel.call.ReserveDate>) object, fieldId);
            case 3:
                return onChangeShowSurgeBanner((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4:
                return onChangeShowOriginSearching((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5:
                return onChangeShowFareType((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6:
                return onChangeSurgeBannerText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7:
                return onChangeShowFareTypeError((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8:
                return onChangeShowNoPossibleService((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        // An unknown id reports no change, so no rebind follows.
        return false;
    }

    private boolean onChangeShowLocationUnavailable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ShowLocationUnavailable, int fieldId) {
        // Only a whole-value change (_all) dirties the field; returning true tells the base class
        // a rebind is needed. Bit 0x1 reaches the fare container and unavailable-location views,
        // the background and the surge background.
        if (fieldId == ViewModelTypes._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 is in nearly every mask, because showCalculatingFare gates the loading, error,
     * no-service, item, background and surge-background results.
     */
    private boolean onChangeShowCalculatingFare(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ShowCalculatingFare, int fieldId) {
        if (fieldId == ViewModelTypes._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 only reaches the no-possible-service text (mask 0x604).
     */
    private boolean onChangeReserveButtonView(androidx.lifecycle.MutableLiveData<app.wheel.call.ReserveDate> UpdateReserveButtonView, int fieldId) {
        if (fieldId == ViewModelTypes._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 only reaches the surge banner visibility (mask 0x608).
     */
    private boolean onChangeShowSurgeBanner(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ShowSurgeBanner, int fieldId) {
        if (fieldId == ViewModelTypes._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 reaches the loading, error, no-service, item and surge-background results, all of
     * which test origin searching.
     */
    private boolean onChangeShowOriginSearching(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ShowOriginSearching, int fieldId) {
        if (fieldId == ViewModelTypes._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20 reaches the background, the item wrapper and the surge background (masks 0x623,
     * 0x632, 0x633).
     */
    private boolean onChangeShowFareType(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ShowFareType, int fieldId) {
        if (fieldId == ViewModelTypes._all) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40 only reaches surgeText (mask 0x640).
     */
    private boolean onChangeSurgeBannerText(androidx.lifecycle.MutableLiveData<java.lang.String> SurgeBannerText, int fieldId) {
        if (fieldId == ViewModelTypes._all) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x80 falls in 0x692 for the estimate-failed wrapper and in 0x7b3, so
     * showCalculatingFare, which gates the error, is re-read as well.
     */
    private boolean onChangeShowFareTypeError(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ShowFareTypeError, int fieldId) {
        if (fieldId == ViewModelTypes._all) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x100 falls in 0x712 for the no-service wrapper and in 0x7b3 for the same reason.
     */
    private boolean onChangeShowNoPossibleService(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ShowNoPossibleService, int fieldId) {
        if (fieldId == ViewModelTypes._all) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits 0-8 mark changed LiveData fields, bit 9 the view model, bit 10 a full rebind;
        // the higher bits record which branch each conditional expression took.
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock; a change that arrives during this pass sets
        // fresh bits and stays pending for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once so the whole pass works on one view model; when it is null every LiveData
        // counts as null and safeUnbox turns each Boolean into false.
        CallViewModel3 viewModel = this.viewModel;
        Drawable rootBackground = null;
        Boolean showLocationUnavailableValue;
        LiveData<Boolean> showOriginSearching;
        CompositeDisposable disposables;
        boolean calculatingFare;
        int fareContainerVisibility;
        RetryAction estimationFailRetry;
        String noPossibleServiceString;
        int unavailableLocationVisibility;
        Boolean showOriginSearchingValue;
        boolean notCalculatingFare;
        boolean notOriginSearching;
        String surgeBannerTextValue;
        int surgeBannerVisibility;
        LiveData<Boolean> showLocationUnavailable;

        // With no input bit set nothing is computed; the else branch only gives the locals
        // defaults, every later mask then fails, and no view is written.
        if ((dirtyFlags & 0x7ffL) != 0) {

            if ((dirtyFlags & 0x601L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showLocationUnavailable
                    showLocationUnavailable = viewModel.getShowLocationUnavailable();
                } else {
                    showLocationUnavailable = null;
                }
                // Registers the current LiveData under field id 0 so that its later changes reach
                // onChangeShowLocationUnavailable.
                updateLiveDataRegistration(0, showLocationUnavailable);

                if (showLocationUnavailable != null) {
                    // read viewModel.showLocationUnavailable.getValue()
                    showLocationUnavailableValue = showLocationUnavailable.getValue();
                } else {
                    showLocationUnavailableValue = null;
                }
                // safeUnbox maps a null value, or no LiveData at all, to false, so an unset flag
                // means the location counts as available.
                boolean locationUnavailable = ViewDataBinding.safeUnbox(showLocationUnavailableValue);
                if ((dirtyFlags & 0x601L) != 0) {
                    if (locationUnavailable) {
                        // Branch bits like these are set only on the local copy; later blocks test
                        // them to learn which side of a condition was taken, and they are dropped
                        // when the pass ends.
                        dirtyFlags |= 0x10040000L;
                    } else {
                        dirtyFlags |= 0x8020000L;
                    }
                }
                // The two views swap: true shows the unavailable-location wrapper and hides the
                // fare container; false does the reverse.
                unavailableLocationVisibility = locationUnavailable ? View.VISIBLE : View.GONE;
                fareContainerVisibility = locationUnavailable ? View.GONE : View.VISIBLE;
            } else {
                showLocationUnavailable = null;
                showLocationUnavailableValue = null;
                unavailableLocationVisibility = 0;
                fareContainerVisibility = 0;
            }

            // Runs for any bit in 0x7b3 (fields 0, 1, 4, 5, 7 and 8 plus the view model and full
            // rebind), since every condition built on showCalculatingFare needs it.
            if ((dirtyFlags & 0x7b3L) != 0) {
                LiveData<Boolean> showCalculatingFare;
                if (viewModel != null) {
                    // read viewModel.showCalculatingFare
                    showCalculatingFare = viewModel.getShowCalculatingFare();
                } else {
                    showCalculatingFare = null;
                }
                updateLiveDataRegistration(1, showCalculatingFare);

                boolean calculating = ViewDataBinding.safeUnbox(showCalculatingFare != null
                        ? showCalculatingFare.getValue() : null);
                // Held negated because the later conditions take the form !showCalculatingFare &&
                // something.
                notCalculatingFare = !calculating;
                if ((dirtyFlags & 0x633L) != 0) {
                    if (notCalculatingFare) {
                        // 0x10000 (not calculating) is what lets the showFareType block run;
                        // 0x8000 marks the calculating side.
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x692L) != 0) {
                    if (notCalculatingFare) {
                        // 0x4000000000000 lets the fare-type-error block read its LiveData; it is
                        // set only when not calculating, so while calculating showFareTypeError is
                        // neither read nor registered in this pass.
                        dirtyFlags |= 0x4000000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000000L;
                    }
                }
                if ((dirtyFlags & 0x712L) != 0) {
                    if (notCalculatingFare) {
                        // The same gating for showNoPossibleService through 0x10000000000000.
                        dirtyFlags |= 0x10000000000000L;
                    } else {
                        dirtyFlags |= 0x8000000000000L;
                    }
                }
                if ((dirtyFlags & 0x612L) != 0) {
                    calculatingFare = calculating;
                    if ((dirtyFlags & 0x612L) != 0) {
                        if (calculatingFare) {
                            dirtyFlags |= 0x4000000000L;
                        } else {
                            // 0x2000000000 (not calculating) makes the loading block read
                            // showOriginSearching; when calculating, loading is shown regardless.
                            dirtyFlags |= 0x2000000000L;
                        }
                    }
                } else {
                    // A default only; the loading block that would use it runs under the same
                    // 0x612 mask.
                    calculatingFare = false;
                }
            } else {
                calculatingFare = false;
                notCalculatingFare = false;
            }

            if ((dirtyFlags & 0x604L) != 0) {
                LiveData<ReserveDate> updateReserveButtonView;
                if (viewModel != null) {
                    // read viewModel.updateReserveButtonView
                    updateReserveButtonView = viewModel.getUpdateReserveButtonView();
                } else {
                    updateReserveButtonView = null;
                }
                updateLiveDataRegistration(2, updateReserveButtonView);

                // Only whether a ReserveDate value is present matters here, not its contents; a
                // missing LiveData also counts as no date.
                boolean noReserveDate = (updateReserveButtonView != null
                        ? updateReserveButtonView.getValue() : null) == null;
                if ((dirtyFlags & 0x604L) != 0) {
                    if (noReserveDate) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                // no reserve date ? wheel_call_not_available_service : wheel_reserve_not_available_service
                noPossibleServiceString = noReserveDate
                        ? noPossibleServiceText.getResources().getString(StringIds.wheel_call_not_available_service)
                        : noPossibleServiceText.getResources().getString(StringIds.wheel_reserve_not_available_service);
            } else {
                noPossibleServiceString = null;
            }

            if ((dirtyFlags & 0x608L) != 0) {
                LiveData<Boolean> showSurgeBanner;
                if (viewModel != null) {
                    // read viewModel.showSurgeBanner
                    showSurgeBanner = viewModel.getShowSurgeBanner();
                } else {
                    showSurgeBanner = null;
                }
                updateLiveDataRegistration(3, showSurgeBanner);

                boolean surgeShown = ViewDataBinding.safeUnbox(showSurgeBanner != null
                        ? showSurgeBanner.getValue() : null);
                if ((dirtyFlags & 0x608L) != 0) {
                    if (surgeShown) {
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
                // A null or false value hides the surge banner.
                surgeBannerVisibility = surgeShown ? View.VISIBLE : View.GONE;
            } else {
                surgeBannerVisibility = 0;
            }

            if ((dirtyFlags & 0x633L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showOriginSearching
                    showOriginSearching = viewModel.getShowOriginSearching();
                } else {
                    showOriginSearching = null;
                }
                updateLiveDataRegistration(4, showOriginSearching);

                if (showOriginSearching != null) {
                    // read viewModel.showOriginSearching.getValue()
                    showOriginSearchingValue = showOriginSearching.getValue();
                } else {
                    showOriginSearchingValue = null;
                }
                // Stored negated; the 0x40000005000 block re-reads it when this block was skipped.
                notOriginSearching = !ViewDataBinding.safeUnbox(showOriginSearchingValue);
                if ((dirtyFlags & 0x633L) != 0) {
                    if (notOriginSearching) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
            } else {
                showOriginSearchingValue = null;
                showOriginSearching = null;
                notOriginSearching = false;
            }

            // The view model bit or the full-rebind bit refreshes the click handler; with no view
            // model both the handler and the disposables are null.
            if ((dirtyFlags & 0x600L) != 0 && viewModel != null) {
                // read viewModel.disposables
                disposables = viewModel.getDisposables();
                // read ViewModel::onRetryEstimationClicked
                if (this.retryAction == null) {
                    // One RetryAction is kept and re-pointed at the current view model, so
                    // rebinding reuses the same listener object.
                    this.retryAction = new RetryAction();
                }
                // setValue returns the action itself for a non-null view model, which is the only
                // case on this path.
                estimationFailRetry = this.retryAction.setValue(viewModel);
            } else {
                estimationFailRetry = null;
                disposables = null;
            }

            if ((dirtyFlags & 0x640L) != 0) {
                LiveData<String> surgeBannerText;
                if (viewModel != null) {
                    // read viewModel.surgeBannerText
                    surgeBannerText = viewModel.getSurgeBannerText();
                } else {
                    surgeBannerText = null;
                }
                updateLiveDataRegistration(6, surgeBannerText);

                if (surgeBannerText != null) {
                    // read viewModel.surgeBannerText.getValue()
                    surgeBannerTextValue = surgeBannerText.getValue();
                } else {
                    surgeBannerTextValue = null;
                }
            } else {
                surgeBannerTextValue = null;
            }
        } else {
            surgeBannerTextValue = null;
            showOriginSearchingValue = null;
            noPossibleServiceString = null;
            estimationFailRetry = null;
            showLocationUnavailable = null;
            disposables = null;
            showOriginSearching = null;
            showLocationUnavailableValue = null;
            notOriginSearching = false;
            unavailableLocationVisibility = 0;
            fareContainerVisibility = 0;
            notCalculatingFare = false;
            surgeBannerVisibility = 0;
            calculatingFare = false;
        }

        boolean loadingShown;
        // Runs only when not calculating, so origin searching is read only when it can decide
        // calculating || originSearching; when calculating, loadingShown stays false here and is
        // forced true below.
        if ((dirtyFlags & 0x2000000000L) != 0) {
            if (viewModel != null) {
                // read viewModel.showOriginSearching
                showOriginSearching = viewModel.getShowOriginSearching();
            }
            updateLiveDataRegistration(4, showOriginSearching);
            if (showOriginSearching != null) {
                showOriginSearchingValue = showOriginSearching.getValue();
            }
            loadingShown = ViewDataBinding.safeUnbox(showOriginSearchingValue);
        } else {
            loadingShown = false;
        }

        LiveData<Boolean> showFareType;
        Boolean showFareTypeValue;
        boolean fareTypeShown;
        // Runs only when not calculating; while calculating the fare-type item is hidden anyway,
        // so showFareType is left unread.
        if ((dirtyFlags & 0x10000L) != 0) {
            if (viewModel != null) {
                // read viewModel.showFareType
                showFareType = viewModel.getShowFareType();
            } else {
                showFareType = null;
            }
            updateLiveDataRegistration(5, showFareType);
            if (showFareType != null) {
                showFareTypeValue = showFareType.getValue();
            } else {
                showFareTypeValue = null;
            }
            fareTypeShown = ViewDataBinding.safeUnbox(showFareTypeValue);
        } else {
            showFareTypeValue = null;
            showFareType = null;
            fareTypeShown = false;
        }

        boolean fareTypeError;
        if ((dirtyFlags & 0x4000000000000L) != 0) {
            LiveData<Boolean> showFareTypeError;
            if (viewModel != null) {
                // read viewModel.showFareTypeError
                showFareTypeError = viewModel.getShowFareTypeError();
            } else {
                showFareTypeError = null;
            }
            updateLiveDataRegistration(7, showFareTypeError);
            // Holds showFareTypeError alone; the !calculating part is applied below.
            fareTypeError = ViewDataBinding.safeUnbox(showFareTypeError != null
                    ? showFareTypeError.getValue() : null);
        } else {
            fareTypeError = false;
        }

        boolean noPossibleService;
        if ((dirtyFlags & 0x10000000000000L) != 0) {
            LiveData<Boolean> showNoPossibleService;
            if (viewModel != null) {
                // read viewModel.showNoPossibleService
                showNoPossibleService = viewModel.getShowNoPossibleService();
            } else {
                showNoPossibleService = null;
            }
            updateLiveDataRegistration(8, showNoPossibleService);
            noPossibleService = ViewDataBinding.safeUnbox(showNoPossibleService != null
                    ? showNoPossibleService.getValue() : null);
        } else {
            noPossibleService = false;
        }

        // !showCalculatingFare && showFareType
        boolean fareTypeItemShown;
        // fareTypeItemShown = !calculating && showFareType. Example: calculating=false and
        // showFareType=true give true, which sets 0x100000000 so the location flag is read for the
        // background, and 0x40000000000 so origin searching is re-read for the item wrapper.
        if ((dirtyFlags & 0x633L) != 0) {
            fareTypeItemShown = notCalculatingFare ? fareTypeShown : false;
            if ((dirtyFlags & 0x623L) != 0) {
                if (fareTypeItemShown) {
                    dirtyFlags |= 0x100000000L;
                } else {
                    dirtyFlags |= 0x80000000L;
                }
            }
            if ((dirtyFlags & 0x632L) != 0) {
                if (fareTypeItemShown) {
                    dirtyFlags |= 0x40000000000L;
                } else {
                    dirtyFlags |= 0x20000000000L;
                }
            }
        } else {
            fareTypeItemShown = false;
        }

        // showCalculatingFare || showOriginSearching ? View.VISIBLE : View.GONE
        int loadingFareVisibility;
        if ((dirtyFlags & 0x612L) != 0) {
            // Completes the OR: calculating forces loading on; otherwise loadingShown already
            // holds showOriginSearching from the block above.
            if (calculatingFare) {
                loadingShown = true;
            }
            if ((dirtyFlags & 0x612L) != 0) {
                if (loadingShown) {
                    dirtyFlags |= 0x400000000000L;
                } else {
                    dirtyFlags |= 0x200000000000L;
                }
            }
            loadingFareVisibility = loadingShown ? View.VISIBLE : View.GONE;
        } else {
            loadingFareVisibility = 0;
        }

        if ((dirtyFlags & 0x692L) != 0) {
            if (!notCalculatingFare) {
                // While calculating the error is forced off, so fareTypeError from here on means
                // !calculating && showFareTypeError.
                fareTypeError = false;
            }
            if ((dirtyFlags & 0x692L) != 0) {
                if (fareTypeError) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
        } else {
            fareTypeError = false;
        }

        if ((dirtyFlags & 0x712L) != 0) {
            if (!notCalculatingFare) {
                // Likewise noPossibleService now means !calculating && showNoPossibleService.
                noPossibleService = false;
            }
            if ((dirtyFlags & 0x712L) != 0) {
                if (noPossibleService) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
        } else {
            noPossibleService = false;
        }

        boolean locationAvailable;
        // Reached only when fareTypeItemShown is true, the only case in which the background
        // choice needs the location flag.
        if ((dirtyFlags & 0x100000000L) != 0) {
            if (viewModel != null) {
                // read viewModel.showLocationUnavailable
                showLocationUnavailable = viewModel.getShowLocationUnavailable();
            }
            updateLiveDataRegistration(0, showLocationUnavailable);
            if (showLocationUnavailable != null) {
                showLocationUnavailableValue = showLocationUnavailable.getValue();
            }
            locationAvailable = !ViewDataBinding.safeUnbox(showLocationUnavailableValue);
        } else {
            locationAvailable = false;
        }

        // The item, error and no-service results still need !showOriginSearching, and the 0x633
        // block that computed it may have been skipped, for example when only field 7 or 8
        // changed; the earlier value is the fallback when there is no LiveData.
        if ((dirtyFlags & 0x40000005000L) != 0) {
            if (viewModel != null) {
                // read viewModel.showOriginSearching
                showOriginSearching = viewModel.getShowOriginSearching();
            }
            updateLiveDataRegistration(4, showOriginSearching);
            notOriginSearching = !ViewDataBinding.safeUnbox(showOriginSearching != null
                    ? showOriginSearching.getValue() : showOriginSearchingValue);
            if ((dirtyFlags & 0x633L) != 0) {
                if (notOriginSearching) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
        }

        // !showCalculatingFare && showNoPossibleService && !showOriginSearching ? View.VISIBLE : View.GONE
        int noPossibleServiceVisibility;
        if ((dirtyFlags & 0x712L) != 0) {
            // Example: not calculating, showNoPossibleService=true and not origin searching give
            // VISIBLE; an origin search in progress hides the wrapper.
            boolean shown = noPossibleService ? notOriginSearching : false;
            if ((dirtyFlags & 0x712L) != 0) {
                if (shown) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
            noPossibleServiceVisibility = shown ? View.VISIBLE : View.GONE;
        } else {
            noPossibleServiceVisibility = 0;
        }

        // !showCalculatingFare && showFareTypeError && !showOriginSearching ? View.VISIBLE : View.GONE
        int estimatedFailVisibility;
        if ((dirtyFlags & 0x692L) != 0) {
            // Example: not calculating, showFareTypeError=true and not origin searching give
            // VISIBLE; calculating or searching hides it.
            boolean shown = fareTypeError ? notOriginSearching : false;
            if ((dirtyFlags & 0x692L) != 0) {
                if (shown) {
                    dirtyFlags |= 0x1000000000L;
                } else {
                    dirtyFlags |= 0x800000000L;
                }
            }
            estimatedFailVisibility = shown ? View.VISIBLE : View.GONE;
        } else {
            estimatedFailVisibility = 0;
        }

        // bordered background while the fare type item is shown and the location is available
        if ((dirtyFlags & 0x623L) != 0) {
            // bordered = fareTypeItemShown && locationAvailable; when false the plain 8dp rounded
            // box is used.
            boolean bordered = fareTypeItemShown ? locationAvailable : false;
            if ((dirtyFlags & 0x623L) != 0) {
                if (bordered) {
                    dirtyFlags |= 0x10000000000L;
                } else {
                    dirtyFlags |= 0x8000000000L;
                }
            }
            // The drawable is loaded through ResourceHelper with the root layout's Context each
            // time this mask matches.
            rootBackground = ResourceHelper.getDrawable(rootLayout.getContext(), bordered
                    ? WheelDrawableIds.wheel_bg_round_box_bg_with_gray_n6_border_8_radius
                    : WheelDrawableIds.wheel_bg_round_box_bg_8dp);
        }

        // !showCalculatingFare && showFareType && !showOriginSearching ? View.VISIBLE : View.GONE
        int itemWrapperVisibility;
        if ((dirtyFlags & 0x632L) != 0) {
            // Example: fareTypeItemShown=true with an origin search in progress gives GONE.
            boolean shown = fareTypeItemShown ? notOriginSearching : false;
            if ((dirtyFlags & 0x632L) != 0) {
                if (shown) {
                    dirtyFlags |= 0x100000000000L;
                } else {
                    dirtyFlags |= 0x80000000000L;
                }
            }
            itemWrapperVisibility = shown ? View.VISIBLE : View.GONE;
        } else {
            itemWrapperVisibility = 0;
        }

        if ((dirtyFlags & 0x633L) != 0) {
            // From here notCalculatingFare is narrowed to hold !calculating && !originSearching.
            if (!notOriginSearching) {
                notCalculatingFare = false;
            }
            if ((dirtyFlags & 0x633L) != 0) {
                if (notCalculatingFare) {
                    dirtyFlags |= 0x400000000L;
                } else {
                    dirtyFlags |= 0x200000000L;
                }
            }
        } else {
            notCalculatingFare = false;
        }

        // Set only when that narrowed value is true; it re-reads showFareType and falls back to
        // the value read earlier when there is no LiveData.
        if ((dirtyFlags & 0x400000000L) != 0) {
            // read viewModel.showFareType
            LiveData<Boolean> showFareTypeData = viewModel != null ? viewModel.getShowFareType() : showFareType;
            updateLiveDataRegistration(5, showFareTypeData);
            fareTypeShown = ViewDataBinding.safeUnbox(showFareTypeData != null
                    ? showFareTypeData.getValue() : showFareTypeValue);
        }

        if ((dirtyFlags & 0x633L) != 0) {
            // fareTypeShown now holds !calculating && !originSearching && showFareType.
            if (!notCalculatingFare) {
                fareTypeShown = false;
            }
            if ((dirtyFlags & 0x633L) != 0) {
                if (fareTypeShown) {
                    dirtyFlags |= 0x1000000000000L;
                } else {
                    dirtyFlags |= 0x800000000000L;
                }
            }
        } else {
            fareTypeShown = false;
        }

        int surgeBackgroundVisibility;
        // Only when all three hold is the location flag read for the surge background.
        if ((dirtyFlags & 0x1000000000000L) != 0) {
            if (viewModel != null) {
                // read viewModel.showLocationUnavailable
                showLocationUnavailable = viewModel.getShowLocationUnavailable();
            }
            // 0 equals View.VISIBLE, so the surge background starts as shown and is switched to
            // GONE below when any condition fails.
            surgeBackgroundVisibility = 0;
            updateLiveDataRegistration(0, showLocationUnavailable);
            locationAvailable = !ViewDataBinding.safeUnbox(showLocationUnavailable != null
                    ? showLocationUnavailable.getValue() : showLocationUnavailableValue);
        } else {
            surgeBackgroundVisibility = 0;
        }

        // !showCalculatingFare && !showOriginSearching && showFareType && !showLocationUnavailable ? View.VISIBLE : View.GONE
        if ((dirtyFlags & 0x633L) != 0) {
            // Example: every condition true except showLocationUnavailable=true gives
            // locationAvailable=false and a GONE surge background.
            if (!fareTypeShown) {
                locationAvailable = false;
            }
            if ((dirtyFlags & 0x633L) != 0) {
                if (locationAvailable) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
            if (!locationAvailable) {
                surgeBackgroundVisibility = View.GONE;
            }
        }

        // Each view is written only under the mask its value was computed under, so the 0
        // (VISIBLE) defaults of skipped blocks never reach a view.
        if ((dirtyFlags & 0x601L) != 0) {
            this.fareContainer.setVisibility(fareContainerVisibility);
            this.unavailableLocationWrapper.setVisibility(unavailableLocationVisibility);
        }
        if ((dirtyFlags & 0x600L) != 0) {
            // The action and the view model's disposables go to onClickFiltered together; both are
            // null when there is no view model.
            BindingAdapters.onClickFiltered(this.getEstimatedFailRetry, disposables, estimationFailRetry);
        }
        if ((dirtyFlags & 0x692L) != 0) {
            this.getEstimatedFailWrapper.setVisibility(estimatedFailVisibility);
        }
        if ((dirtyFlags & 0x632L) != 0) {
            this.itemWrapper.setVisibility(itemWrapperVisibility);
        }
        if ((dirtyFlags & 0x612L) != 0) {
            this.loadingFare.setVisibility(loadingFareVisibility);
        }
        if ((dirtyFlags & 0x623L) != 0) {
            // rootBackground is set only inside the 0x623 block, so this write always receives one
            // of the two drawables.
            ViewBindingAdapter.setBackground(this.rootLayout, rootBackground);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            // Picks the call or the reserve wording chosen above.
            TextViewBindingAdapter.setText(this.noPossibleServiceText, noPossibleServiceString);
        }
        if ((dirtyFlags & 0x712L) != 0) {
            this.noPossibleServiceWrapper.setVisibility(noPossibleServiceVisibility);
        }
        if ((dirtyFlags & 0x633L) != 0) {
            this.surgeBackground.setVisibility(surgeBackgroundVisibility);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            this.surgeBanner.setVisibility(surgeBannerVisibility);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            // With no view model or no value this sets null text.
            TextViewBindingAdapter.setText(this.surgeText, surgeBannerTextValue);
        }
    }
    // callback impls
    public static class RetryAction implements Action {
        private app.wheel.call.CallViewModel3 value;
        @Override
        public void onAction() {
            this.value.onRetryEstimationClicked();
        }
        public RetryAction setValue(app.wheel.call.CallViewModel3 value) {
            this.value = value;
            // Returning null for a null view model lets the caller bind no handler at all instead
            // of one with nothing to call.
            return value == null ? null : this;
        }
    }

    /**
     * Created on first need in executeBindings and reused by every later pass.
     */
    private  RetryAction retryAction ;
}
