/*
 * Binds two views kept as plain View and one text view from a dialog with a LinearLayout root.
 * inflate loads the layout and hands it to bind, which looks up each view in turn and fails on the
 * first one that is absent.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.wheel.LayoutIds;
import app.wheel.ViewIds;

/**
 * View binding for the R:wheel_dialog_fare_info layout. Every view is required.
 */
public final class FareInfoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as View, so bind accepts any view class with this ID; a caller that needs a subclass
   * must cast.
   */
  @NonNull
  public final View premiumFareInfo;

  @NonNull
  public final View premiumCs;

  @NonNull
  public final TextView csPhoneNumber;

  private FareInfoDialogBinding(@NonNull LinearLayout rootView, @NonNull View premiumFareInfo, @NonNull View premiumCs, @NonNull TextView csPhoneNumber) {
    this.rootView = rootView;
    this.premiumFareInfo = premiumFareInfo;
    this.premiumCs = premiumCs;
    this.csPhoneNumber = csPhoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FareInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FareInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is added below when attachToParent is
    // set, which then needs a non-null parent.
    View root = inflater.inflate(com.kakao.taxi.R.layout.wheel_dialog_fare_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FareInfoDialogBinding bind(@NonNull View rootView) {
    int id;
    // The order is premium_fare_info, premium_cs, then cs_phone_number; id keeps the ID of the
    // lookup in progress, so a failure reports that view.
    missingId: {
      id = ViewIds.premium_fare_info;
      View premiumFareInfo = ViewBindings.findChildViewById(rootView, id);
      if (premiumFareInfo == null) {
        break missingId;
      }

      id = ViewIds.premium_cs;
      View premiumCs = ViewBindings.findChildViewById(rootView, id);
      if (premiumCs == null) {
        break missingId;
      }

      id = ViewIds.cs_phone_number;
      TextView csPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (csPhoneNumber == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new FareInfoDialogBinding((LinearLayout) rootView, premiumFareInfo, premiumCs, csPhoneNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
