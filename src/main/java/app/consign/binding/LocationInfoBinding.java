/*
 * Binds the location info layout: a LinearLayout root with a contact LinearLayout, memo and phone
 * EditTexts, and a phone_container LinearLayout. All four views are resolved in bind, reached
 * through inflate or with an existing root, and none of the fields can be null once a binding
 * exists.
 */
package app.consign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.consign.res.IdRes;
import app.consign.res.LayoutRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LocationInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contact;

  @NonNull
  public final EditText memo;

  @NonNull
  public final EditText phone;

  @NonNull
  public final LinearLayout phoneContainer;

  private LocationInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contact,
      @NonNull EditText memo, @NonNull EditText phone, @NonNull LinearLayout phoneContainer) {
    this.rootView = rootView;
    this.contact = contact;
    this.memo = memo;
    this.phone = phone;
    this.phoneContainer = phoneContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied with addView after inflation rather than by the inflater, so a
    // true value with a null parent fails at addView.
    View root = inflater.inflate(LayoutRes.consign_dialog_location_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdRes.contact;
      LinearLayout contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = IdRes.memo;
      EditText memo = ViewBindings.findChildViewById(rootView, id);
      if (memo == null) {
        break missingId;
      }

      // phone and phone_container are checked separately, in that order; if both are absent only
      // phone is reported, since the break happens at the first miss.
      id = IdRes.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = IdRes.phone_container;
      LinearLayout phoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneContainer == null) {
        break missingId;
      }

      // Every constructor argument is non-null here because each lookup above leaves through the
      // labeled break when it returns null.
      return new LocationInfoBinding((LinearLayout) rootView, contact, memo, phone, phoneContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
