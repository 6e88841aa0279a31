/*
 * Binds the rejected screen: a LinearLayout root holding close and retry-call buttons, a button
 * layout, a description text and a pre-pay area with two dot-and-text pairs. inflate creates the
 * tree and optionally attaches it; bind by itself suits a tree that already exists. bind checks
 * ten children in a fixed order and constructs the binding only when all are present. Showing or
 * hiding the pre-pay parts is outside this class, and findViewById-style lookups find views
 * whatever their visibility.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class RejectedActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonClose;

  /**
   * Found by its own id. The two buttons are located from the root too, not through this layout.
   */
  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final Button buttonRetryCall;

  @NonNull
  public final TextView descriptionTextview;

  /**
   * The tpoint and warning views are each searched for from the whole root, so whether they sit
   * inside this area is not checked.
   */
  @NonNull
  public final ConstraintLayout prepayArea;

  @NonNull
  public final ConstraintLayout prepayTpointArea;

  @NonNull
  public final ImageView prepayTpointDotImageview;

  @NonNull
  public final TextView prepayTpointTextview;

  @NonNull
  public final ImageView prepayWarningDotImageview;

  @NonNull
  public final TextView prepayWarningTextview;

  private RejectedActivityBinding(@NonNull LinearLayout rootView, @NonNull Button buttonClose,
      @NonNull LinearLayout buttonLayout, @NonNull Button buttonRetryCall,
      @NonNull TextView descriptionTextview, @NonNull ConstraintLayout prepayArea,
      @NonNull ConstraintLayout prepayTpointArea, @NonNull ImageView prepayTpointDotImageview,
      @NonNull TextView prepayTpointTextview, @NonNull ImageView prepayWarningDotImageview,
      @NonNull TextView prepayWarningTextview) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonLayout = buttonLayout;
    this.buttonRetryCall = buttonRetryCall;
    this.descriptionTextview = descriptionTextview;
    this.prepayArea = prepayArea;
    this.prepayTpointArea = prepayTpointArea;
    this.prepayTpointDotImageview = prepayTpointDotImageview;
    this.prepayTpointTextview = prepayTpointTextview;
    this.prepayWarningDotImageview = prepayWarningDotImageview;
    this.prepayWarningTextview = prepayWarningTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RejectedActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RejectedActivityBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets it supply layout params only. The addView below does
    // the attaching and requires a non-null parent.
    View root = inflater.inflate(LayoutRes.taxi_rejected_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RejectedActivityBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing child can be reported by name.
    int id;
    missingId: {
      // Lookups run from the buttons through the pre-pay views, and a break at any step skips all
      // later ones.
      id = ViewIds.button_close;
      Button buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = ViewIds.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = ViewIds.button_retry_call;
      Button buttonRetryCall = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetryCall == null) {
        break missingId;
      }

      id = ViewIds.description_textview;
      TextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      // A missing prepay_area is reported even when the tpoint and warning views further on would
      // have been found.
      id = ViewIds.prepay_area;
      ConstraintLayout prepayArea = ViewBindings.findChildViewById(rootView, id);
      if (prepayArea == null) {
        break missingId;
      }

      id = ViewIds.prepay_tpoint_area;
      ConstraintLayout prepayTpointArea = ViewBindings.findChildViewById(rootView, id);
      if (prepayTpointArea == null) {
        break missingId;
      }

      id = ViewIds.prepay_tpoint_dot_imageview;
      ImageView prepayTpointDotImageview = ViewBindings.findChildViewById(rootView, id);
      if (prepayTpointDotImageview == null) {
        break missingId;
      }

      id = ViewIds.prepay_tpoint_textview;
      TextView prepayTpointTextview = ViewBindings.findChildViewById(rootView, id);
      if (prepayTpointTextview == null) {
        break missingId;
      }

      id = ViewIds.prepay_warning_dot_imageview;
      ImageView prepayWarningDotImageview = ViewBindings.findChildViewById(rootView, id);
      if (prepayWarningDotImageview == null) {
        break missingId;
      }

      // Last lookup. When only this view is missing, the nine views already found are discarded
      // and the message names prepay_warning_textview.
      id = ViewIds.prepay_warning_textview;
      TextView prepayWarningTextview = ViewBindings.findChildViewById(rootView, id);
      if (prepayWarningTextview == null) {
        break missingId;
      }

      // Constructed only after all ten lookups succeed. The root cast requires a LinearLayout.
      return new RejectedActivityBinding((LinearLayout) rootView, buttonClose, buttonLayout,
          buttonRetryCall, descriptionTextview, prepayArea, prepayTpointArea,
          prepayTpointDotImageview, prepayTpointTextview, prepayWarningDotImageview,
          prepayWarningTextview);
    }
    // id holds the lookup that broke out of the block. Resources.getResourceName turns it into the
    // resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
