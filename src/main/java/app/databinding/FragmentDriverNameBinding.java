/*
 * Gives typed access to the driver name form: a title, a ClearEditText for the name, and a next
 * button with its container. Both inflate overloads end in bind. Bind requires all four children
 * and throws a NullPointerException naming the first one it cannot find.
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

import com.kakao.rentcar.common.presentation.core.widget.ClearEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;

public final class FragmentDriverNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final Button buttonNext;

  /**
   * Custom text field type; bind fails if the view under edit_name is of another type.
   */
  @NonNull
  public final ClearEditText editName;

  @NonNull
  public final TextView textTitle;

  private FragmentDriverNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonContainer, @NonNull Button buttonNext,
      @NonNull ClearEditText editName, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.buttonNext = buttonNext;
    this.editName = editName;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDriverNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDriverNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value; the optional parent only lends
    // layout parameters.
    View root = inflater.inflate(RentcarLayoutIds.rentcar_fragment_driver_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDriverNameBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // Lookups run in field order, and id is set before each one so the failure path below can
      // report it.
      id = ViewIds.button_container;
      ConstraintLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = ViewIds.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = ViewIds.edit_name;
      ClearEditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = ViewIds.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Only reached when none of the four lookups broke out; the root view must be a
      // ConstraintLayout.
      return new FragmentDriverNameBinding((ConstraintLayout) rootView, buttonContainer, buttonNext,
          editName, textTitle);
    }
    // For example, if edit_name is missing, the two button lookups pass, id is left at edit_name,
    // and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
