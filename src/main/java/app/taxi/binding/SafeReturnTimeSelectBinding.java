/*
 * Gives typed access to fourteen child views of one layout, including two SafeSettingTimePicker
 * views and the text views and title areas beside them, under a ConstraintLayout root. The inflate
 * overloads create the tree from the layout resource and always finish in bind, which looks the
 * children up by id in a fixed order. Only when every lookup succeeds is the object built, so its
 * public fields are never null; otherwise binding stops with a NullPointerException naming the
 * first missing id.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.kakao.taxi.util.SafeSettingTimePicker;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class SafeReturnTimeSelectBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final ConstraintLayout clEndTimeTitleArea;

  @NonNull
  public final ConstraintLayout clStartTimeTitleArea;

  @NonNull
  public final ConstraintLayout clUpperLayout;

  @NonNull
  public final LinearLayout llButtonContainer;

  /**
   * android.widget.Space is a view that takes up room in the layout but draws nothing.
   */
  @NonNull
  public final Space spSpace;

  /**
   * Bound as a plain View, so any view class in the layout satisfies this id; the other fields
   * need their exact class or a subclass.
   */
  @NonNull
  public final View taxiReservationTimeDivider;

  @NonNull
  public final ConstraintLayout taxiReservationTimeDownLayout;

  @NonNull
  public final TextView taxiReservationTimeRentTime;

  @NonNull
  public final TextView tvEndTimeSelected;

  @NonNull
  public final TextView tvStartTimeSelected;

  /**
   * bind casts whatever view carries each picker id to SafeSettingTimePicker, so a layout using
   * another class at either id throws ClassCastException.
   */
  @NonNull
  public final SafeSettingTimePicker vEndTimePicker;

  @NonNull
  public final SafeSettingTimePicker vStartTimePicker;

  /**
   * Private so that each instance comes from bind, after all fourteen lookups have returned
   * non-null views.
   */
  private SafeReturnTimeSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNegative, @NonNull Button btnPositive,
      @NonNull ConstraintLayout clEndTimeTitleArea,
      @NonNull ConstraintLayout clStartTimeTitleArea, @NonNull ConstraintLayout clUpperLayout,
      @NonNull LinearLayout llButtonContainer, @NonNull Space spSpace,
      @NonNull View taxiReservationTimeDivider,
      @NonNull ConstraintLayout taxiReservationTimeDownLayout,
      @NonNull TextView taxiReservationTimeRentTime, @NonNull TextView tvEndTimeSelected,
      @NonNull TextView tvStartTimeSelected, @NonNull SafeSettingTimePicker vEndTimePicker,
      @NonNull SafeSettingTimePicker vStartTimePicker) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.clEndTimeTitleArea = clEndTimeTitleArea;
    this.clStartTimeTitleArea = clStartTimeTitleArea;
    this.clUpperLayout = clUpperLayout;
    this.llButtonContainer = llButtonContainer;
    this.spSpace = spSpace;
    this.taxiReservationTimeDivider = taxiReservationTimeDivider;
    this.taxiReservationTimeDownLayout = taxiReservationTimeDownLayout;
    this.taxiReservationTimeRentTime = taxiReservationTimeRentTime;
    this.tvEndTimeSelected = tvEndTimeSelected;
    this.tvStartTimeSelected = tvStartTimeSelected;
    this.vEndTimePicker = vEndTimePicker;
    this.vStartTimePicker = vStartTimePicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafeReturnTimeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent gives the root no layout parameters from any container and leaves
    // it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SafeReturnTimeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent serves only for layout parameters; the addView
    // below does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes.safe_return_time_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafeReturnTimeSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookup order decides the message: the negative button is checked first and the start time
    // picker last, so if both pickers are missing the exception names v_end_time_picker, because
    // that check breaks out before v_start_time_picker is searched.
    missingId: {
      id = ViewIds.btn_negative;
      Button btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = ViewIds.btn_positive;
      Button btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = ViewIds.cl_end_time_title_area;
      ConstraintLayout clEndTimeTitleArea = ViewBindings.findChildViewById(rootView, id);
      if (clEndTimeTitleArea == null) {
        break missingId;
      }

      id = ViewIds.cl_start_time_title_area;
      ConstraintLayout clStartTimeTitleArea = ViewBindings.findChildViewById(rootView, id);
      if (clStartTimeTitleArea == null) {
        break missingId;
      }

      id = ViewIds.cl_upper_layout;
      ConstraintLayout clUpperLayout = ViewBindings.findChildViewById(rootView, id);
      if (clUpperLayout == null) {
        break missingId;
      }

      id = ViewIds.ll_button_container;
      LinearLayout llButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (llButtonContainer == null) {
        break missingId;
      }

      id = ViewIds.sp_space;
      Space spSpace = ViewBindings.findChildViewById(rootView, id);
      if (spSpace == null) {
        break missingId;
      }

      id = ViewIds.taxi_reservation_time_divider;
      View taxiReservationTimeDivider = ViewBindings.findChildViewById(rootView, id);
      if (taxiReservationTimeDivider == null) {
        break missingId;
      }

      id = ViewIds.taxi_reservation_time_down_layout;
      ConstraintLayout taxiReservationTimeDownLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxiReservationTimeDownLayout == null) {
        break missingId;
      }

      id = ViewIds.taxi_reservation_time_rent_time;
      TextView taxiReservationTimeRentTime = ViewBindings.findChildViewById(rootView, id);
      if (taxiReservationTimeRentTime == null) {
        break missingId;
      }

      id = ViewIds.tv_end_time_selected;
      TextView tvEndTimeSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTimeSelected == null) {
        break missingId;
      }

      id = ViewIds.tv_start_time_selected;
      TextView tvStartTimeSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTimeSelected == null) {
        break missingId;
      }

      id = ViewIds.v_end_time_picker;
      SafeSettingTimePicker vEndTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (vEndTimePicker == null) {
        break missingId;
      }

      id = ViewIds.v_start_time_picker;
      SafeSettingTimePicker vStartTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (vStartTimePicker == null) {
        break missingId;
      }

      // All fourteen lookups succeeded; the root must still be a ConstraintLayout, or this cast
      // throws ClassCastException.
      return new SafeReturnTimeSelectBinding((ConstraintLayout) rootView, btnNegative, btnPositive,
          clEndTimeTitleArea, clStartTimeTitleArea, clUpperLayout, llButtonContainer, spSpace,
          taxiReservationTimeDivider, taxiReservationTimeDownLayout, taxiReservationTimeRentTime,
          tvEndTimeSelected, tvStartTimeSelected, vEndTimePicker, vStartTimePicker);
    }
    // Reached only by a break; id still holds the id whose lookup returned null, and
    // getResourceName turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
