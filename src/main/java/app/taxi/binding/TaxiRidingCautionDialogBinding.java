/*
 * Binds the riding caution dialog layout: a ConstraintLayout root with seven required descendants,
 * including a scroll view, a linear container, a checkbox and two text views. inflate builds the
 * tree without letting the inflater attach it, optionally adds it to the parent, and passes the
 * root to bind. bind resolves the seven ids one by one and constructs the binding only when every
 * lookup returned a view. Otherwise it throws a NullPointerException naming the first absent id.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class TaxiRidingCautionDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout taxiRidingCautionBottomLayout;

  @NonNull
  public final Space taxiRidingCautionBottomSpace;

  @NonNull
  public final CheckBox taxiRidingCautionCheckbox;

  @NonNull
  public final TextView taxiRidingCautionConfirmBtn;

  @NonNull
  public final TextView taxiRidingCautionDialogTitle;

  @NonNull
  public final LinearLayout taxiRidingCautionNoticeLayout;

  @NonNull
  public final ScrollView taxiRidingCautionScrollview;

  /**
   * Parameters follow the same alphabetical order as the fields and as the arguments in bind; two
   * are TextViews, so swapping them would still compile but would expose the title under the
   * confirm field.
   */
  private TaxiRidingCautionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout taxiRidingCautionBottomLayout,
      @NonNull Space taxiRidingCautionBottomSpace, @NonNull CheckBox taxiRidingCautionCheckbox,
      @NonNull TextView taxiRidingCautionConfirmBtn,
      @NonNull TextView taxiRidingCautionDialogTitle,
      @NonNull LinearLayout taxiRidingCautionNoticeLayout,
      @NonNull ScrollView taxiRidingCautionScrollview) {
    this.rootView = rootView;
    this.taxiRidingCautionBottomLayout = taxiRidingCautionBottomLayout;
    this.taxiRidingCautionBottomSpace = taxiRidingCautionBottomSpace;
    this.taxiRidingCautionCheckbox = taxiRidingCautionCheckbox;
    this.taxiRidingCautionConfirmBtn = taxiRidingCautionConfirmBtn;
    this.taxiRidingCautionDialogTitle = taxiRidingCautionDialogTitle;
    this.taxiRidingCautionNoticeLayout = taxiRidingCautionNoticeLayout;
    this.taxiRidingCautionScrollview = taxiRidingCautionScrollview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxiRidingCautionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot build layout params, so the root's own layout_ attributes
    // are ignored until the caller attaches it with params of its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiRidingCautionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflation rather than through the inflater keeps the returned view equal to
    // this layout's root, which bind needs for its cast and lookups.
    View root = inflater.inflate(LayoutRes.taxi_riding_caution_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiRidingCautionDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      // Ids are checked in alphabetical order of their names; if both the checkbox and the scroll
      // view are missing, the checkbox id is the one reported.
      id = ViewIds.taxi_riding_caution_bottom_layout;
      ConstraintLayout taxiRidingCautionBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxiRidingCautionBottomLayout == null) {
        break missingId;
      }

      id = ViewIds.taxi_riding_caution_bottom_space;
      Space taxiRidingCautionBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (taxiRidingCautionBottomSpace == null) {
        break missingId;
      }

      id = ViewIds.taxi_riding_caution_checkbox;
      CheckBox taxiRidingCautionCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (taxiRidingCautionCheckbox == null) {
        break missingId;
      }

      id = ViewIds.taxi_riding_caution_confirm_btn;
      TextView taxiRidingCautionConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (taxiRidingCautionConfirmBtn == null) {
        break missingId;
      }

      id = ViewIds.taxi_riding_caution_dialog_title;
      TextView taxiRidingCautionDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (taxiRidingCautionDialogTitle == null) {
        break missingId;
      }

      id = ViewIds.taxi_riding_caution_notice_layout;
      LinearLayout taxiRidingCautionNoticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxiRidingCautionNoticeLayout == null) {
        break missingId;
      }

      id = ViewIds.taxi_riding_caution_scrollview;
      ScrollView taxiRidingCautionScrollview = ViewBindings.findChildViewById(rootView, id);
      if (taxiRidingCautionScrollview == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here
      // after all seven lookups succeeded.
      return new TaxiRidingCautionDialogBinding((ConstraintLayout) rootView,
          taxiRidingCautionBottomLayout, taxiRidingCautionBottomSpace, taxiRidingCautionCheckbox,
          taxiRidingCautionConfirmBtn, taxiRidingCautionDialogTitle, taxiRidingCautionNoticeLayout,
          taxiRidingCautionScrollview);
    }
    // Reachable only through a break, when id holds the last id assigned before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
