/*
 * Binds the reservation-term layout, which pairs three indicator images with three term text views
 * under a ConstraintLayout root. The private constructor is called only from bind, either directly
 * for an already inflated view or through the inflate overloads. bind checks the ids in order,
 * indicators before texts, and throws on the first one missing.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.bike.res.IdResources;
import app.bike.res.LayoutResources;

public final class BikeLayoutHomeReservationTermBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Numbered fields line up with numbered ids: indicator1 is bound from indicator_1, textTerm1
   * from text_term_1, and so on.
   */
  @NonNull
  public final ImageView indicator1;

  @NonNull
  public final ImageView indicator2;

  @NonNull
  public final ImageView indicator3;

  @NonNull
  public final TextView textTerm1;

  @NonNull
  public final TextView textTerm2;

  @NonNull
  public final TextView textTerm3;

  private BikeLayoutHomeReservationTermBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView indicator1, @NonNull ImageView indicator2, @NonNull ImageView indicator3,
      @NonNull TextView textTerm1, @NonNull TextView textTerm2, @NonNull TextView textTerm3) {
    this.root = root;
    this.indicator1 = indicator1;
    this.indicator2 = indicator2;
    this.indicator3 = indicator3;
    this.textTerm1 = textTerm1;
    this.textTerm2 = textTerm2;
    this.textTerm3 = textTerm3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static BikeLayoutHomeReservationTermBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BikeLayoutHomeReservationTermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Builds the view tree from the layout resource without attaching it, so the returned view is
    // the layout root itself.
    View root = inflater.inflate(LayoutResources.bike_layout_home_reservation_term, parent, false);
    if (attachToParent) {
      // Adding the view by hand after inflation leaves root pointing at the layout root whether or
      // not a parent is used.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BikeLayoutHomeReservationTermBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in declaration order. If indicator_2 and text_term_3 are both absent, the error
    // names only indicator_2.
    missingId: {
      id = IdResources.indicator_1;
      ImageView indicator1 = ViewBindings.findChildViewById(rootView, id);
      if (indicator1 == null) {
        break missingId;
      }

      id = IdResources.indicator_2;
      ImageView indicator2 = ViewBindings.findChildViewById(rootView, id);
      if (indicator2 == null) {
        break missingId;
      }

      id = IdResources.indicator_3;
      ImageView indicator3 = ViewBindings.findChildViewById(rootView, id);
      if (indicator3 == null) {
        break missingId;
      }

      id = IdResources.text_term_1;
      TextView textTerm1 = ViewBindings.findChildViewById(rootView, id);
      if (textTerm1 == null) {
        break missingId;
      }

      id = IdResources.text_term_2;
      TextView textTerm2 = ViewBindings.findChildViewById(rootView, id);
      if (textTerm2 == null) {
        break missingId;
      }

      id = IdResources.text_term_3;
      TextView textTerm3 = ViewBindings.findChildViewById(rootView, id);
      if (textTerm3 == null) {
        break missingId;
      }

      return new BikeLayoutHomeReservationTermBinding((ConstraintLayout) rootView, indicator1,
          indicator2, indicator3, textTerm1, textTerm2, textTerm3);
    }
    // Turns the numeric id into its full resource name for the message, in the form
    // package:id/text_term_1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
