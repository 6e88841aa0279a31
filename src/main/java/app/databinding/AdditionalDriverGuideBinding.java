/*
 * Holds direct references to the views of the layout
 * RentcarLayoutIds.rentcar_dialog_additional_driver_guide. That layout has a FrameLayout root,
 * three dot views and three guide TextViews. Both inflate overloads end in bind. Bind looks up
 * each child once, in a fixed order, and fails with the resource name of the first id it cannot
 * find. The private constructor only stores what bind found, so every public field is non-null
 * once a binding exists.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;

public final class AdditionalDriverGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * dot1 to dot3 are typed as plain View, so any view class is accepted under those ids; only the
   * three guide texts must be TextView, or the lookup assignment throws ClassCastException.
   */
  @NonNull
  public final View dot1;

  @NonNull
  public final View dot2;

  @NonNull
  public final View dot3;

  @NonNull
  public final TextView textGuide1;

  @NonNull
  public final TextView textGuide2;

  @NonNull
  public final TextView textGuide3;

  private AdditionalDriverGuideBinding(@NonNull FrameLayout rootView, @NonNull View dot1,
      @NonNull View dot2, @NonNull View dot3, @NonNull TextView textGuide1,
      @NonNull TextView textGuide2, @NonNull TextView textGuide3) {
    this.rootView = rootView;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.textGuide1 = textGuide1;
    this.textGuide2 = textGuide2;
    this.textGuide3 = textGuide3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdditionalDriverGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdditionalDriverGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent, which is what bind expects; when attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(RentcarLayoutIds.rentcar_dialog_additional_driver_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdditionalDriverGuideBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Because id is set before each search and the checks run in a fixed order, only the earliest
    // absent view is reported; with dot2 and text_guide3 both missing, the message names dot2.
    missingId: {
      id = ViewIds.dot1;
      View dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = ViewIds.dot2;
      View dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = ViewIds.dot3;
      View dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = ViewIds.text_guide1;
      TextView textGuide1 = ViewBindings.findChildViewById(rootView, id);
      if (textGuide1 == null) {
        break missingId;
      }

      id = ViewIds.text_guide2;
      TextView textGuide2 = ViewBindings.findChildViewById(rootView, id);
      if (textGuide2 == null) {
        break missingId;
      }

      id = ViewIds.text_guide3;
      TextView textGuide3 = ViewBindings.findChildViewById(rootView, id);
      if (textGuide3 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the bound view is not a FrameLayout.
      return new AdditionalDriverGuideBinding((FrameLayout) rootView, dot1, dot2, dot3, textGuide1,
          textGuide2, textGuide3);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // message identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
