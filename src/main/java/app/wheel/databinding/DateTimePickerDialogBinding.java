/*
 * Abstract data-binding base for a date-and-time picker dialog layout. It holds final references
 * to the dialog's banner image, title texts, DateTimePicker, positive and negative buttons and
 * their containers, all assigned once in the constructor. A single @Bindable call view model is
 * written through an abstract setter that a concrete subclass must implement and is read back
 * through a plain getter. Every static inflate and bind overload ends up in ViewDataBinding with
 * the wheel_dialog_date_time_picker layout ID. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent() to the component-taking ones.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.wheel.LayoutIds;
import app.wheel.call.CallViewModel3;
import com.kakao.t.library.core.ui.time_picker.DateTimePicker;

public abstract class DateTimePickerDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView bannerImage;
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final TextView dateTimePickerSubtitle;
    @NonNull
    public final TextView dateTimePickerTitle;
    @NonNull
    public final View divider;
    @NonNull
    public final Button negative;
    /**
     * A DateTimePicker widget, exposed directly so callers can read or set the chosen time on it.
     */
    @NonNull
    public final DateTimePicker picker;
    @NonNull
    public final Button positive;
    @NonNull
    public final LinearLayout reserveDescription;
    @NonNull
    public final LinearLayout vwButtonContainer;

    /**
     * This field is written only through the subclass's setCallViewModel, so getCallViewModel
     * returns null before that call.
     */
    @Bindable
    protected CallViewModel3 callViewModel;

    /**
     * The first three arguments are handed to ViewDataBinding unchanged; the view arguments are
     * stored in the same-named fields in the order given.
     */
    protected DateTimePickerDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView bannerImage, ConstraintLayout content, TextView dateTimePickerSubtitle,
        TextView dateTimePickerTitle, View divider, Button negative, DateTimePicker picker,
        Button positive, LinearLayout reserveDescription, LinearLayout vwButtonContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerImage = bannerImage;
        this.content = content;
        this.dateTimePickerSubtitle = dateTimePickerSubtitle;
        this.dateTimePickerTitle = dateTimePickerTitle;
        this.divider = divider;
        this.negative = negative;
        this.picker = picker;
        this.positive = positive;
        this.reserveDescription = reserveDescription;
        this.vwButtonContainer = vwButtonContainer;
    }

    /**
     * Abstract, so what happens after a new view model is assigned, such as a rebind, is left to
     * the concrete subclass.
     */
    public abstract void setCallViewModel(CallViewModel3 callViewModel);

    public CallViewModel3 getCallViewModel() {
        return callViewModel;
    }

    @NonNull
    public static DateTimePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and forwards the parent and attach flag unchanged to the
        // deprecated four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DateTimePickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DateTimePickerDialogBinding bind(@NonNull View view) {
        // Binds an existing view with the default component rather than inflating the layout
        // again.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Use the DataBindingComponent returned by
     * {@link DataBindingUtil#getDefaultComponent()} for the bindingComponent parameter.
     * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static DateTimePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates this layout, attaches it to root only when attachToRoot is
        // true, and returns the binding typed by the generic argument.
        return (DateTimePickerDialogBinding)ViewDataBinding.<DateTimePickerDialogBinding>inflateInternal(inflater, LayoutIds.wheel_dialog_date_time_picker, root, attachToRoot, bindingComponent);
    }

    /**
     * Use the DataBindingComponent returned by
     * {@link DataBindingUtil#getDefaultComponent()} for the bindingComponent parameter.
     * @deprecated Use {@link #inflate(LayoutInflater)}
     */
    @Deprecated
    @NonNull
    public static DateTimePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Passes a null parent and false, so the dialog view comes back unattached for the caller
        // to place.
        return (DateTimePickerDialogBinding)ViewDataBinding.<DateTimePickerDialogBinding>inflateInternal(inflater, LayoutIds.wheel_dialog_date_time_picker, null, false, bindingComponent);
    }

    /**
     * Use the DataBindingComponent returned by
     * {@link DataBindingUtil#getDefaultComponent()} for the bindingComponent parameter.
     * @deprecated Use {@link #bind(View)}
     */
    @Deprecated
    public static DateTimePickerDialogBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // The layout ID tells ViewDataBinding which binding to build for the given view, so the
        // view must have been inflated from this dialog layout.
        return (DateTimePickerDialogBinding)bind(bindingComponent, view, LayoutIds.wheel_dialog_date_time_picker);
    }
}
