/*
 * Holds typed references to seven child views of one layout with a ConstraintLayout root, among
 * them a custom RatingButton. inflate builds the layout and passes its root to bind. bind finds
 * each child by id in a fixed order and calls the private constructor only after all seven are
 * found, so a finished instance has every reference set. getRoot returns the root that bind was
 * given.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brisavik.newbike.presentation.base.widget.RatingButton;

import app.bike.res.IdResources;
import app.bike.res.LayoutResources;

public final class EvvaRenViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView image;

  /**
   * bind accepts this only if the view with this id is a RatingButton or a subclass; otherwise the
   * assignment there throws ClassCastException.
   */
  @NonNull
  public final RatingButton ratingButton;

  @NonNull
  public final Space spaceTopInsets;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textReport;

  @NonNull
  public final TextView textTitle;

  private EvvaRenViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonBack, @NonNull ImageView image, @NonNull RatingButton ratingButton,
      @NonNull Space spaceTopInsets, @NonNull TextView textMessage, @NonNull TextView textReport,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.image = image;
    this.ratingButton = ratingButton;
    this.spaceTopInsets = spaceTopInsets;
    this.textMessage = textMessage;
    this.textReport = textReport;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvvaRenViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes are not applied as params and the
    // caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvvaRenViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attachToParent is true, since attaching during inflate would
    // return the parent instead of the layout root that bind needs.
    View root = inflater.inflate(LayoutResources.bike_fragment_parking_image_view, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvvaRenViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup breaks out to the code after the block, where id still names the view that
    // was not found.
    missingId: {
      id = IdResources.button_back;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = IdResources.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = IdResources.rating_button;
      RatingButton ratingButton = ViewBindings.findChildViewById(rootView, id);
      if (ratingButton == null) {
        break missingId;
      }

      id = IdResources.space_top_insets;
      Space spaceTopInsets = ViewBindings.findChildViewById(rootView, id);
      if (spaceTopInsets == null) {
        break missingId;
      }

      id = IdResources.text_message;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = IdResources.text_report;
      TextView textReport = ViewBindings.findChildViewById(rootView, id);
      if (textReport == null) {
        break missingId;
      }

      id = IdResources.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new EvvaRenViewBinding((ConstraintLayout) rootView, buttonBack, image,
          ratingButton, spaceTopInsets, textMessage, textReport, textTitle);
    }
    // Builds the message from the resource name of the missing id; if that id is unknown,
    // getResourceName throws Resources.NotFoundException first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
