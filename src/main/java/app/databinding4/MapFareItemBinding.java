/*
 * Wraps a layout with a ConstraintLayout root and ten children: image views, text views and two
 * nested ConstraintLayouts. Nine of them go through the private constructor. moreInformation is
 * looked up after construction and written straight into its non-final field. bind still treats
 * that view as required: if it is absent, the built instance is dropped and the usual missing-view
 * exception is thrown. MapFareBinding.bind also creates this binding for its layout_item include,
 * besides the inflate overloads here.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.kakao.taxi.R;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources4.LayoutIds;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MapFareItemBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView boardingInfoArrow;

  /**
   * A ConstraintLayout rather than a leaf view; its own children are not bound by this class
   * unless listed among these fields.
   */
  @NonNull
  public final ConstraintLayout boardingInfoBackground;

  @NonNull
  public final TextView boardingInfoSummary;

  @NonNull
  public final TextView boardingInfoTitle;

  @NonNull
  public final ConstraintLayout clMoreInfo;

  @NonNull
  public final ImageView ivMoreInfo;

  @NonNull
  public final TextView taxi;

  @NonNull
  public final ImageView taxiImage;

  @NonNull
  public final TextView tvMoreInfo;

  /** Added for the G_TRIP map screen; looked up in bind(). */
  @NonNull
  public TextView moreInformation;

  /**
   * moreInformation is not among the parameters; bind sets it on the returned instance afterwards.
   */
  private MapFareItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView boardingInfoArrow, @NonNull ConstraintLayout boardingInfoBackground,
      @NonNull TextView boardingInfoSummary, @NonNull TextView boardingInfoTitle,
      @NonNull ConstraintLayout clMoreInfo, @NonNull ImageView ivMoreInfo,
      @NonNull TextView taxi, @NonNull ImageView taxiImage, @NonNull TextView tvMoreInfo) {
    this.rootView = rootView;
    this.boardingInfoArrow = boardingInfoArrow;
    this.boardingInfoBackground = boardingInfoBackground;
    this.boardingInfoSummary = boardingInfoSummary;
    this.boardingInfoTitle = boardingInfoTitle;
    this.clMoreInfo = clMoreInfo;
    this.ivMoreInfo = ivMoreInfo;
    this.taxi = taxi;
    this.taxiImage = taxiImage;
    this.tvMoreInfo = tvMoreInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapFareItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapFareItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only provides layout params; attaching is done explicitly,
    // and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.layout_map_fare_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapFareItemBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the exception below names the first missing id in the
    // order these lookups run.
    int id;
    missingId: {
      id = ViewIds.boarding_info_arrow;
      ImageView boardingInfoArrow = ViewBindings.findChildViewById(rootView, id);
      if (boardingInfoArrow == null) {
        break missingId;
      }

      id = ViewIds.boarding_info_background;
      // The generic result of findChildViewById is cast at this assignment, so a view with this id
      // that is not a ConstraintLayout throws ClassCastException here instead of the missing-view
      // error.
      ConstraintLayout boardingInfoBackground = ViewBindings.findChildViewById(rootView, id);
      if (boardingInfoBackground == null) {
        break missingId;
      }

      id = ViewIds.boarding_info_summary;
      TextView boardingInfoSummary = ViewBindings.findChildViewById(rootView, id);
      if (boardingInfoSummary == null) {
        break missingId;
      }

      id = ViewIds.boarding_info_title;
      TextView boardingInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (boardingInfoTitle == null) {
        break missingId;
      }

      id = ViewIds.cl_more_info;
      ConstraintLayout clMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (clMoreInfo == null) {
        break missingId;
      }

      id = ViewIds.iv_more_info;
      ImageView ivMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreInfo == null) {
        break missingId;
      }

      id = ViewIds.taxi;
      TextView taxi = ViewBindings.findChildViewById(rootView, id);
      if (taxi == null) {
        break missingId;
      }

      id = ViewIds.taxi_image;
      ImageView taxiImage = ViewBindings.findChildViewById(rootView, id);
      if (taxiImage == null) {
        break missingId;
      }

      id = ViewIds.tv_more_info;
      TextView tvMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreInfo == null) {
        break missingId;
      }

      // Constructed before more_information is looked up; the reference stays local until the
      // check below passes, so no caller sees the field still null.
      MapFareItemBinding binding = new MapFareItemBinding((ConstraintLayout) rootView, boardingInfoArrow,
          boardingInfoBackground, boardingInfoSummary, boardingInfoTitle, clMoreInfo, ivMoreInfo,
          taxi, taxiImage, tvMoreInfo);
      id = R.id.more_information;
      // Written directly into the field; the null check that follows keeps the field's @NonNull
      // promise for every binding this method returns.
      binding.moreInformation = ViewBindings.findChildViewById(rootView, id);
      if (binding.moreInformation == null) {
        break missingId;
      }
      return binding;
    }
    // Reached only through a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
