/*
 * Turns the vehicle-registration sheet's layout into typed fields. inflate builds the view tree
 * from the layout resource and passes its root to bind. bind looks up the title and the two
 * register views by id and wraps them together with the root. If any lookup fails, bind throws at
 * once, naming that id.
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

import app.wheel.ViewIds;

/**
 * View binding for the R:wheel_dialog_vehicle_register layout (the sheet asking how to register a car). Every view is required.
 */
public final class VehicleRegisterDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final View directRegister;

  @NonNull
  public final View identityRegister;

  private VehicleRegisterDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull View directRegister, @NonNull View identityRegister) {
    this.rootView = rootView;
    this.title = title;
    this.directRegister = directRegister;
    this.identityRegister = identityRegister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleRegisterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no container to resolve the root's layout_ parameters
    // against, so they are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleRegisterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, because LayoutInflater returns the parent rather than the
    // layout's root when it attaches, and bind needs the root.
    View root = inflater.inflate(com.kakao.taxi.R.layout.wheel_dialog_vehicle_register, parent, false);
    if (attachToParent) {
      // Parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleRegisterDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id still holds the first id that was
    // not found.
    missingId: {
      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.direct_register;
      View directRegister = ViewBindings.findChildViewById(rootView, id);
      if (directRegister == null) {
        break missingId;
      }

      id = ViewIds.identity_register;
      View identityRegister = ViewBindings.findChildViewById(rootView, id);
      if (identityRegister == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout; any other root type fails this cast with a
      // ClassCastException.
      return new VehicleRegisterDialogBinding((LinearLayout) rootView, title, directRegister, identityRegister);
    }
    // getResourceName gives the full package:type/entry name, so the message names the exact view
    // to restore in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
