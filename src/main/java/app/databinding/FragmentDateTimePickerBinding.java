/*
 * Gives typed access to the views of the date-and-time picker layout: an OK button, a fragment
 * container and a timezone guide text. Both inflate overloads end in bind. Bind looks up each
 * required child by id and either returns a filled holder or throws. Callers with an already
 * inflated root can call bind directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;

public final class FragmentDateTimePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final TextView textTimezoneGuide;

  private FragmentDateTimePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonOk, @NonNull FragmentContainerView fragmentContainer,
      @NonNull TextView textTimezoneGuide) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.fragmentContainer = fragmentContainer;
    this.textTimezoneGuide = textTimezoneGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDateTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDateTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater returns the layout root instead of the parent. The
    // parent is passed only so that layout parameters can be built for the root.
    View root = inflater.inflate(RentcarLayoutIds.rentcar_fragment_date_time_picker, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDateTimePickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = ViewIds.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = ViewIds.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.text_timezone_guide;
      TextView textTimezoneGuide = ViewBindings.findChildViewById(rootView, id);
      if (textTimezoneGuide == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast fails.
      return new FragmentDateTimePickerBinding((ConstraintLayout) rootView, buttonOk,
          fragmentContainer, textTimezoneGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
