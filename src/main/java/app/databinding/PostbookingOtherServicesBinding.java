/*
 * Binds the layout RentcarLayoutIds.rentcar_layout_postbooking_other_services, which has a
 * ConstraintLayout root and eleven children. The children are three ImageViews, three
 * ConstraintLayouts and three TextViews named for electric charging station, navi and parking,
 * plus a message TextView and a Space. Both inflate paths end in bind, which resolves the images
 * first, then the layouts, the space and the texts. Bind stops at the first missing child. The
 * constructor stores the references so callers get a non-null field for each child.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;

public final class PostbookingOtherServicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageElectricChargingStationIcon;

  @NonNull
  public final ImageView imageNaviIcon;

  @NonNull
  public final ImageView imageParkingIcon;

  /**
   * The three layout fields are ConstraintLayouts found under their own ids, bound independently
   * of rootView, which getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layoutElectricChargingStation;

  @NonNull
  public final ConstraintLayout layoutNavi;

  @NonNull
  public final ConstraintLayout layoutParking;

  /**
   * space must be an android.widget.Space in the layout, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final TextView textElectricChargingStation;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textNavi;

  @NonNull
  public final TextView textParking;

  /**
   * Parameter order must match the call at the end of bind; swapping two ImageView,
   * ConstraintLayout or TextView arguments would compile and misassign fields.
   */
  private PostbookingOtherServicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageElectricChargingStationIcon, @NonNull ImageView imageNaviIcon,
      @NonNull ImageView imageParkingIcon,
      @NonNull ConstraintLayout layoutElectricChargingStation, @NonNull ConstraintLayout layoutNavi,
      @NonNull ConstraintLayout layoutParking, @NonNull Space space,
      @NonNull TextView textElectricChargingStation, @NonNull TextView textMessage,
      @NonNull TextView textNavi, @NonNull TextView textParking) {
    this.rootView = rootView;
    this.imageElectricChargingStationIcon = imageElectricChargingStationIcon;
    this.imageNaviIcon = imageNaviIcon;
    this.imageParkingIcon = imageParkingIcon;
    this.layoutElectricChargingStation = layoutElectricChargingStation;
    this.layoutNavi = layoutNavi;
    this.layoutParking = layoutParking;
    this.space = space;
    this.textElectricChargingStation = textElectricChargingStation;
    this.textMessage = textMessage;
    this.textNavi = textNavi;
    this.textParking = textParking;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostbookingOtherServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostbookingOtherServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout's root; attaching only when requested
    // requires a non-null parent.
    View root = inflater.inflate(RentcarLayoutIds.rentcar_layout_postbooking_other_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostbookingOtherServicesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is updated before each lookup; with image_parking_icon and text_message both absent, the
    // error names image_parking_icon because the images are checked first.
    missingId: {
      id = ViewIds.image_electric_charging_station_icon;
      ImageView imageElectricChargingStationIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageElectricChargingStationIcon == null) {
        break missingId;
      }

      id = ViewIds.image_navi_icon;
      ImageView imageNaviIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageNaviIcon == null) {
        break missingId;
      }

      id = ViewIds.image_parking_icon;
      ImageView imageParkingIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageParkingIcon == null) {
        break missingId;
      }

      id = ViewIds.layout_electric_charging_station;
      ConstraintLayout layoutElectricChargingStation = ViewBindings.findChildViewById(rootView, id);
      if (layoutElectricChargingStation == null) {
        break missingId;
      }

      id = ViewIds.layout_navi;
      ConstraintLayout layoutNavi = ViewBindings.findChildViewById(rootView, id);
      if (layoutNavi == null) {
        break missingId;
      }

      id = ViewIds.layout_parking;
      ConstraintLayout layoutParking = ViewBindings.findChildViewById(rootView, id);
      if (layoutParking == null) {
        break missingId;
      }

      id = ViewIds.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = ViewIds.text_electric_charging_station;
      TextView textElectricChargingStation = ViewBindings.findChildViewById(rootView, id);
      if (textElectricChargingStation == null) {
        break missingId;
      }

      id = ViewIds.text_message;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = ViewIds.text_navi;
      TextView textNavi = ViewBindings.findChildViewById(rootView, id);
      if (textNavi == null) {
        break missingId;
      }

      id = ViewIds.text_parking;
      TextView textParking = ViewBindings.findChildViewById(rootView, id);
      if (textParking == null) {
        break missingId;
      }

      // All eleven children are present; the root is cast to ConstraintLayout, throwing
      // ClassCastException for any other type.
      return new PostbookingOtherServicesBinding((ConstraintLayout) rootView,
          imageElectricChargingStationIcon, imageNaviIcon, imageParkingIcon,
          layoutElectricChargingStation, layoutNavi, layoutParking, space,
          textElectricChargingStation, textMessage, textNavi, textParking);
    }
    // The id becomes its package:type/entry name so the exception states which child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
