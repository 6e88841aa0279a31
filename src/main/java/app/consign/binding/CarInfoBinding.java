/*
 * Holds references to the views of the car info layout: a LinearLayout root containing a car
 * number EditText, its container LinearLayout, an error TextView and a remove ImageView. Views are
 * resolved once in bind, reached directly or through either inflate overload, and the binding is
 * only built after all four lookups succeed.
 */
package app.consign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.consign.res.IdRes;
import app.consign.res.LayoutRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CarInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText carNumber;

  @NonNull
  public final LinearLayout carNumberContainer;

  @NonNull
  public final TextView carNumberError;

  @NonNull
  public final ImageView removeNumber;

  private CarInfoBinding(@NonNull LinearLayout rootView, @NonNull EditText carNumber,
      @NonNull LinearLayout carNumberContainer, @NonNull TextView carNumberError,
      @NonNull ImageView removeNumber) {
    this.rootView = rootView;
    this.carNumber = carNumber;
    this.carNumberContainer = carNumberContainer;
    this.carNumberError = carNumberError;
    this.removeNumber = removeNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument overload with a null parent, so the root is built without parent
   * layout parameters and stays detached.
   */
  @NonNull
  public static CarInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.consign_dialog_car_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first miss; for example, if car_number and
    // car_number_container are found but car_number_error is not, the break leaves id equal to
    // IdRes.car_number_error and the exception reports that name.
    missingId: {
      id = IdRes.car_number;
      EditText carNumber = ViewBindings.findChildViewById(rootView, id);
      if (carNumber == null) {
        break missingId;
      }

      id = IdRes.car_number_container;
      LinearLayout carNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (carNumberContainer == null) {
        break missingId;
      }

      id = IdRes.car_number_error;
      TextView carNumberError = ViewBindings.findChildViewById(rootView, id);
      if (carNumberError == null) {
        break missingId;
      }

      id = IdRes.remove_number;
      ImageView removeNumber = ViewBindings.findChildViewById(rootView, id);
      if (removeNumber == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout; a root of another type raises
      // ClassCastException here rather than the missing-view error.
      return new CarInfoBinding((LinearLayout) rootView, carNumber, carNumberContainer,
          carNumberError, removeNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
