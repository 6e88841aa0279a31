/*
 * Keeps the reservation banner views in step with a CallViewModel3 through the data binding
 * runtime. Setting the view model, or a change in its showBanner LiveData, records a bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits and
 * reapplies only the affected parts: the banner image, the background and the description's
 * visibility come from the LiveData value, and the filtered click handler comes from the view
 * model. Bit 0x1 marks a LiveData change, 0x2 a new view model and 0x4 a full invalidation. Flags
 * are read and written under the instance lock.
 */
package app.wheel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.binding.BindingAdapters;

public class ReserveBannerBinding extends DateTimePickerDialogBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the array filled by mapBindings, which covers slots 3 to 10.
        // Slots 0 to 2 are not in this map; they hold the root layout and the two views the
        // constructor reads by index 1 and 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.wheel.ViewIds.content, 3);
        sViewsWithIds.put(app.wheel.ViewIds.date_time_picker_title, 4);
        sViewsWithIds.put(app.wheel.ViewIds.date_time_picker_subtitle, 5);
        sViewsWithIds.put(app.wheel.ViewIds.divider, 6);
        sViewsWithIds.put(app.wheel.ViewIds.picker, 7);
        sViewsWithIds.put(app.wheel.ViewIds.vw_button_container, 8);
        sViewsWithIds.put(app.wheel.ViewIds.negative, 9);
        sViewsWithIds.put(app.wheel.ViewIds.positive, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private ReserveBannerBinding.BannerClickListener listener;

    public ReserveBannerBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an 11-slot array from the id map above, which the
        // private constructor then unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ReserveBannerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, here the showBanner LiveData in slot 0.
        // The remaining arguments pass the mapped views to the superclass in its parameter order.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[6]
            , (android.widget.Button) bindings[9]
            , (com.kakao.t.library.core.ui.time_picker.DateTimePicker) bindings[7]
            , (android.widget.Button) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            );
        // The tags that mapBindings read are cleared once these views are held in fields.
        this.bannerImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.reserveDescription.setTag(null);
        setRootTag(root);
        // This call runs after the field initializers, so it replaces the all-ones initial flags
        // with 0x4. The first executeBindings then does a full pass over both flag groups.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both masks used in executeBindings (0x7 and 0x6), so every
                // binding is reapplied.
                mDirtyFlags = 0x4L;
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
        // Only the callViewModel id is accepted. For any other id nothing changes, and the false
        // result tells the caller the variable does not belong to this layout.
        if (app.wheel.ViewModelTypes.callViewModel == variableId) {
            setCallViewModel((app.wheel.call.CallViewModel3) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallViewModel(@Nullable app.wheel.call.CallViewModel3 CallViewModel) {
        this.callViewModel = CallViewModel;
        synchronized(this) {
            // Bit 0x2 selects both the LiveData bindings and the click-listener bindings, since a
            // new model may expose a different showBanner and different disposables.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(app.wheel.ViewModelTypes.callViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the showBanner LiveData registered in executeBindings, and it is the
                // only slot because the binding was created with one local field.
                return onChangeBannerLiveData((androidx.lifecycle.MutableLiveData<com.kakao.wheel.domain.model.api.WheelBanner>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBannerLiveData(androidx.lifecycle.MutableLiveData<com.kakao.wheel.domain.model.api.WheelBanner> BannerLiveData, int fieldId) {
        // Only the whole-object notification marks the binding dirty. Bit 0x1 lies inside mask 0x7
        // but not inside 0x6, so a new banner value leaves the click handler untouched.
        if (fieldId == app.wheel.ViewModelTypes._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock. Changes that arrive while views are being
        // updated then set fresh bits and schedule another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.kakao.wheel.domain.model.api.WheelBanner callViewModelShowBannerGetValue = null;
        io.reactivex.disposables.CompositeDisposable callViewModelDisposables = null;
        androidx.lifecycle.LiveData<com.kakao.wheel.domain.model.api.WheelBanner> callViewModelShowBanner = null;
        app.wheel.call.CallViewModel3 callViewModel = this.callViewModel;
        ReserveBannerBinding.BannerClickListener CallViewModelOnReservationBannerClickedViewModelListener = null;
        java.lang.String callViewModelShowBannerGetValueLinkUrl = null;
        boolean callViewModelShowBannerGetValueLinkUrlJavaLangObjectNull = false;
        int callViewModelShowBannerGetValueLinkUrlJavaLangObjectNullViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x7L) != 0) {


            if (callViewModel != null) {
                // read callViewModel.showBanner
                callViewModelShowBanner = callViewModel.getShowBanner();
            }
            // Passes the current LiveData, or null when there is no view model, so the observation
            // in slot 0 moves to it. Later value changes then arrive in onFieldChange with
            // localFieldId 0.
            updateLiveDataRegistration(0, callViewModelShowBanner);


            if (callViewModelShowBanner != null) {
                // read callViewModel.showBanner.getValue()
                callViewModelShowBannerGetValue = callViewModelShowBanner.getValue();
            }
            // A null anywhere along the chain leaves the link URL null, which hides the
            // description below.
            if (callViewModelShowBannerGetValue != null) {
                // read callViewModel.showBanner.getValue().getLinkUrl()
                callViewModelShowBannerGetValueLinkUrl = callViewModelShowBannerGetValue.getLinkUrl();
            }


            // read callViewModel.showBanner.getValue().getLinkUrl() == null
            callViewModelShowBannerGetValueLinkUrlJavaLangObjectNull = (callViewModelShowBannerGetValueLinkUrl) == (null);
            if ((dirtyFlags & 0x7L) != 0) {
                if (callViewModelShowBannerGetValueLinkUrlJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read callViewModel.showBanner.getValue().getLinkUrl() == null ? View.GONE : View.VISIBLE
                callViewModelShowBannerGetValueLinkUrlJavaLangObjectNullViewGONEViewVISIBLE = ((callViewModelShowBannerGetValueLinkUrlJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Runs for a new view model or a full invalidation, but not for a banner value change
        // alone, since 0x1 lies outside mask 0x6.
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null view model both values stay null, so the click binding below
                // receives no disposables and no listener.
                if (callViewModel != null) {
                    // read callViewModel.getDisposables()
                    callViewModelDisposables = callViewModel.getDisposables();
                    // read (callViewModel::onReservationBannerClicked).setValue(callViewModel)
                    CallViewModelOnReservationBannerClickedViewModelListener = ((listener == null) ? (listener = new ReserveBannerBinding.BannerClickListener()) : listener).setValue(callViewModel);
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: a banner whose link URL is null gives GONE, and one with a URL gives
            // VISIBLE. With no view model the banner value is null, so the description is hidden
            // and the image and background adapters receive null.
            BindingAdapters.loadBannerImage(this.bannerImage, callViewModelShowBannerGetValue);
            this.reserveDescription.setVisibility(callViewModelShowBannerGetValueLinkUrlJavaLangObjectNullViewGONEViewVISIBLE);
            BindingAdapters.loadBannerBackground(this.reserveDescription, callViewModelShowBannerGetValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Attaches the filtered click handler to the description, using the view model's
            // disposables.
            BindingAdapters.onClickFiltered(this.reserveDescription, callViewModelDisposables, CallViewModelOnReservationBannerClickedViewModelListener);
        }
    }
    // Listener Stub Implementations
    public static class BannerClickListener implements app.ui.binding.Action{
        private app.wheel.call.CallViewModel3 viewModel;
        /**
         * Returns null for a null view model, so the click adapter gets no listener rather than
         * one whose onAction would dereference null.
         */
        public ReserveBannerBinding.BannerClickListener setValue(app.wheel.call.CallViewModel3 viewModel) {
            this.viewModel = viewModel;
            return ((viewModel) == null) ? null : this;
        }
        @Override
        public void onAction() {
            // Delegates to the view model last passed to setValue.
            this.viewModel.onReservationBannerClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
