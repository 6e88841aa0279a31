/*
 * Gives typed, non-null references to four views inside one inflated layout whose root is a
 * ConstraintLayout. The inflate factories build the view tree and pass its root to bind. bind
 * resolves each child id under that root and hands the views to the private constructor. If any id
 * has no matching descendant, bind throws instead of returning, so an instance exists only with
 * every field set.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class DispatchSmartAlternativeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dispatchSmartAlternativeButton;

  @NonNull
  public final TextView dispatchSmartAlternativeButtonTitle;

  @NonNull
  public final TextView dispatchSmartAlternativeFeeText;

  @NonNull
  public final TextView dispatchSmartAlternativeTitle;

  private DispatchSmartAlternativeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dispatchSmartAlternativeButton,
      @NonNull TextView dispatchSmartAlternativeButtonTitle,
      @NonNull TextView dispatchSmartAlternativeFeeText,
      @NonNull TextView dispatchSmartAlternativeTitle) {
    this.rootView = rootView;
    this.dispatchSmartAlternativeButton = dispatchSmartAlternativeButton;
    this.dispatchSmartAlternativeButtonTitle = dispatchSmartAlternativeButtonTitle;
    this.dispatchSmartAlternativeFeeText = dispatchSmartAlternativeFeeText;
    this.dispatchSmartAlternativeTitle = dispatchSmartAlternativeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DispatchSmartAlternativeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DispatchSmartAlternativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so a non-null parent only supplies layout params.
    // Attaching happens through addView, so a true flag with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(LayoutRes.taxi_fragment_dispatching_smart_alternative_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DispatchSmartAlternativeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = ViewIds.dispatch_smart_alternative_button;
      ConstraintLayout dispatchSmartAlternativeButton = ViewBindings.findChildViewById(rootView, id);
      if (dispatchSmartAlternativeButton == null) {
        break missingId;
      }

      id = ViewIds.dispatch_smart_alternative_button_title;
      TextView dispatchSmartAlternativeButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (dispatchSmartAlternativeButtonTitle == null) {
        break missingId;
      }

      id = ViewIds.dispatch_smart_alternative_fee_text;
      TextView dispatchSmartAlternativeFeeText = ViewBindings.findChildViewById(rootView, id);
      if (dispatchSmartAlternativeFeeText == null) {
        break missingId;
      }

      id = ViewIds.dispatch_smart_alternative_title;
      TextView dispatchSmartAlternativeTitle = ViewBindings.findChildViewById(rootView, id);
      if (dispatchSmartAlternativeTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast throws ClassCastException when the
      // root is not a ConstraintLayout.
      return new DispatchSmartAlternativeBinding((ConstraintLayout) rootView,
          dispatchSmartAlternativeButton, dispatchSmartAlternativeButtonTitle,
          dispatchSmartAlternativeFeeText, dispatchSmartAlternativeTitle);
    }
    // Reachable only through a break, since the block ends in a return. getResourceName turns the
    // int id into a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
