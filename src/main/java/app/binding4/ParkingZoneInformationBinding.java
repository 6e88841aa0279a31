/*
 * Binds the parking zone information layout: a ConstraintLayout root with one button, two nested
 * layouts and seven text views. Both inflate overloads finish in bind, which looks up the ten
 * child views by id in a fixed order. The binding is built only after every lookup succeeds. A
 * missing view stops the lookups at once and becomes a NullPointerException that names its id. The
 * finished binding holds only final references and no other state.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.bike.res.IdResources;
import app.bike.res.LayoutResources;

public final class ParkingZoneInformationBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; the ten public views are all looked up below it.
   */
  @NonNull
  private final ConstraintLayout root;

    @NonNull
  public final Button buttonDialogParkingZone;

    @NonNull
  public final ConstraintLayout layoutParkingZoneReward;

    @NonNull
  public final LinearLayout layoutParkingZoneType;

    @NonNull
  public final TextView parkingZoneTitle;

    @NonNull
  public final TextView parkingZoneType;

    @NonNull
  public final TextView parkingZoneTypeReward;

    @NonNull
  public final TextView parkingZoneTypeTime;

    @NonNull
  public final TextView parkingZoneWarning;

    @NonNull
  public final TextView rewardPoint;

    @NonNull
  public final TextView textParkingZoneWarning2;

  /**
   * Private, so instances come only from bind after all ten lookups have succeeded; it only stores
   * the references it is given.
   */
  private ParkingZoneInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonDialogParkingZone, @NonNull ConstraintLayout layoutParkingZoneReward,
      @NonNull LinearLayout layoutParkingZoneType, @NonNull TextView parkingZoneTitle,
      @NonNull TextView parkingZoneType, @NonNull TextView parkingZoneTypeReward,
      @NonNull TextView parkingZoneTypeTime, @NonNull TextView parkingZoneWarning,
      @NonNull TextView rewardPoint, @NonNull TextView textParkingZoneWarning2) {
    this.root = rootView;
    this.buttonDialogParkingZone = buttonDialogParkingZone;
    this.layoutParkingZoneReward = layoutParkingZoneReward;
    this.layoutParkingZoneType = layoutParkingZoneType;
    this.parkingZoneTitle = parkingZoneTitle;
    this.parkingZoneType = parkingZoneType;
    this.parkingZoneTypeReward = parkingZoneTypeReward;
    this.parkingZoneTypeTime = parkingZoneTypeTime;
    this.parkingZoneWarning = parkingZoneWarning;
    this.rewardPoint = rewardPoint;
    this.textParkingZoneWarning2 = textParkingZoneWarning2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ParkingZoneInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching, so the root
    // carries no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParkingZoneInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent here with attachToRoot false still returns the inflated root, with layout
    // params taken from parent. Attaching is left to the next lines, which call addView on parent
    // and so need it to be non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutResources.bike_layout_parking_zone_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkingZoneInformationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Lookup order decides which id gets reported. If both parking_zone_type and reward_point were
    // absent, the break would happen at parking_zone_type, which is checked fifth, and
    // reward_point would never be looked up.
    missingId: {
      id = IdResources.button_dialog_parking_zone;
      Button buttonDialogParkingZone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDialogParkingZone == null) {
        break missingId;
      }

      id = IdResources.layout_parking_zone_reward;
      // findChildViewById returns whatever type the assignment expects. So a view with this id but
      // of a class other than ConstraintLayout throws ClassCastException here rather than a
      // missing-view error.
      ConstraintLayout layoutParkingZoneReward = ViewBindings.findChildViewById(rootView, id);
      if (layoutParkingZoneReward == null) {
        break missingId;
      }

      id = IdResources.layout_parking_zone_type;
      // As with the reward layout above, this assignment checks the found view's class and needs a
      // LinearLayout.
      LinearLayout layoutParkingZoneType = ViewBindings.findChildViewById(rootView, id);
      if (layoutParkingZoneType == null) {
        break missingId;
      }

      id = IdResources.parking_zone_title;
      TextView parkingZoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (parkingZoneTitle == null) {
        break missingId;
      }

      id = IdResources.parking_zone_type;
      TextView parkingZoneType = ViewBindings.findChildViewById(rootView, id);
      if (parkingZoneType == null) {
        break missingId;
      }

      id = IdResources.parking_zone_type_reward;
      TextView parkingZoneTypeReward = ViewBindings.findChildViewById(rootView, id);
      if (parkingZoneTypeReward == null) {
        break missingId;
      }

      id = IdResources.parking_zone_type_time;
      TextView parkingZoneTypeTime = ViewBindings.findChildViewById(rootView, id);
      if (parkingZoneTypeTime == null) {
        break missingId;
      }

      id = IdResources.parking_zone_warning;
      TextView parkingZoneWarning = ViewBindings.findChildViewById(rootView, id);
      if (parkingZoneWarning == null) {
        break missingId;
      }

      id = IdResources.reward_point;
      TextView rewardPoint = ViewBindings.findChildViewById(rootView, id);
      if (rewardPoint == null) {
        break missingId;
      }

      id = IdResources.text_parking_zone_warning_2;
      TextView textParkingZoneWarning2 = ViewBindings.findChildViewById(rootView, id);
      if (textParkingZoneWarning2 == null) {
        break missingId;
      }

      // Only reached when all ten lookups found a view. The cast also requires the layout root to
      // be a ConstraintLayout.
      return new ParkingZoneInformationBinding((ConstraintLayout) rootView, buttonDialogParkingZone,
          layoutParkingZoneReward, layoutParkingZoneType, parkingZoneTitle, parkingZoneType,
          parkingZoneTypeReward, parkingZoneTypeTime, parkingZoneWarning, rewardPoint,
          textParkingZoneWarning2);
    }
    // Here id still holds the value set just before the failed lookup, so the resource name in the
    // message points at exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
