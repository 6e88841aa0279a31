/*
 * Holds typed references to the views of one inflated layout whose root is a ConstraintLayout.
 * Either inflate overload inflates the layout and hands the root to bind. bind looks up every
 * child by id and passes them all to the private constructor. Callers can also call bind directly
 * on a view they inflated themselves. Once built, the object only stores the references, and
 * getRoot returns the same view that bind was given.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.t.library.core.ui.PunchOutView;

import app.bike.res.IdResources;
import app.bike.res.LayoutResources;

/**
 * Typed handles to the parking-photo layout. bind fills all eighteen children plus the root or
 * throws, so no field is null.
 */
public final class AlteLioBinding implements ViewBinding {
  /**
   * The view handed to bind, stored as a ConstraintLayout because bind casts it to that type; a
   * root of any other type fails at that cast with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonPhoto;

  @NonNull
  public final TextView buttonSkip;

  @NonNull
  public final ImageView close;

  /**
   * A ConstraintLayout child found by id, always a different view from rootView, because the
   * lookups in bind search the root's descendants and never match the root itself.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatToggleButton flash;

  @NonNull
  public final ImageView focusBottomLeft;

  @NonNull
  public final ImageView focusBottomRight;

  @NonNull
  public final ImageView focusCenter;

  @NonNull
  public final FrameLayout focusContainer;

  @NonNull
  public final TextView focusText;

  @NonNull
  public final ImageView focusTopLeft;

  @NonNull
  public final ImageView focusTopRight;

  @NonNull
  public final ImageView imagePhotoHolder;

  @NonNull
  public final AppCompatTextView mainDescription;

  @NonNull
  public final Space spaceTopInsets;

  @NonNull
  public final AppCompatTextView subDescription;

  @NonNull
  public final PreviewView viewFinder;

  @NonNull
  public final PunchOutView viewPhotoDim;

  /**
   * Private so that instances come only from bind, which has already found every argument; the
   * constructor itself stores the references without checking them.
   */
  private AlteLioBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonPhoto, @NonNull TextView buttonSkip, @NonNull ImageView close,
      @NonNull ConstraintLayout container, @NonNull AppCompatToggleButton flash,
      @NonNull ImageView focusBottomLeft, @NonNull ImageView focusBottomRight,
      @NonNull ImageView focusCenter, @NonNull FrameLayout focusContainer,
      @NonNull TextView focusText, @NonNull ImageView focusTopLeft, @NonNull ImageView focusTopRight,
      @NonNull ImageView imagePhotoHolder, @NonNull AppCompatTextView mainDescription,
      @NonNull Space spaceTopInsets, @NonNull AppCompatTextView subDescription,
      @NonNull PreviewView viewFinder, @NonNull PunchOutView viewPhotoDim) {
    this.rootView = rootView;
    this.buttonPhoto = buttonPhoto;
    this.buttonSkip = buttonSkip;
    this.close = close;
    this.container = container;
    this.flash = flash;
    this.focusBottomLeft = focusBottomLeft;
    this.focusBottomRight = focusBottomRight;
    this.focusCenter = focusCenter;
    this.focusContainer = focusContainer;
    this.focusText = focusText;
    this.focusTopLeft = focusTopLeft;
    this.focusTopRight = focusTopRight;
    this.imagePhotoHolder = imagePhotoHolder;
    this.mainDescription = mainDescription;
    this.spaceTopInsets = spaceTopInsets;
    this.subDescription = subDescription;
    this.viewFinder = viewFinder;
    this.viewPhotoDim = viewPhotoDim;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind was given, so after inflate(inflater, parent, true) this is the
    // inflated layout, already added to parent, not the parent itself.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not turned into layout params and
   * the root stays detached; the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static AlteLioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then adds the root by hand, because LayoutInflater.inflate with
   * attachToRoot true returns the parent rather than the new root, and bind needs the root.
   * Passing parent still lets the root's layout attributes become layout params for that parent.
   */
  @NonNull
  public static AlteLioBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResources.bike_fragment_parking_photo, parent, false);
    // When attachToParent is true, parent must be non-null; with a null parent this addView call
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry these ids. ViewBindings.findChildViewById returns
   * null when the root is not a ViewGroup, so in that case the very first lookup already fails and
   * its id is reported.
   */
  @NonNull
  public static AlteLioBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its resource name.
    int id;
    // The labeled block gives every failed lookup one exit: break skips the return and falls
    // through to the throw, with id still holding the id that was just tried.
    missingId: {
      id = IdResources.button_photo;
      // The result type is inferred from the variable, so a view with this id but of an
      // incompatible class fails here with ClassCastException rather than producing null.
      ImageButton buttonPhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonPhoto == null) {
        break missingId;
      }

      id = IdResources.button_skip;
      TextView buttonSkip = ViewBindings.findChildViewById(rootView, id);
      if (buttonSkip == null) {
        break missingId;
      }

      id = IdResources.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = IdResources.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = IdResources.flash;
      AppCompatToggleButton flash = ViewBindings.findChildViewById(rootView, id);
      if (flash == null) {
        break missingId;
      }

      id = IdResources.focus_bottom_left;
      ImageView focusBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (focusBottomLeft == null) {
        break missingId;
      }

      id = IdResources.focus_bottom_right;
      ImageView focusBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (focusBottomRight == null) {
        break missingId;
      }

      id = IdResources.focus_center;
      ImageView focusCenter = ViewBindings.findChildViewById(rootView, id);
      if (focusCenter == null) {
        break missingId;
      }

      id = IdResources.focus_container;
      FrameLayout focusContainer = ViewBindings.findChildViewById(rootView, id);
      if (focusContainer == null) {
        break missingId;
      }

      // This id is read from a different R class than the IdResources constants used by the other
      // lookups; the lookup and the failure handling are the same.
      id = com.kakao.taxi.R.id.focus_text;
      TextView focusText = ViewBindings.findChildViewById(rootView, id);
      if (focusText == null) {
        break missingId;
      }

      id = IdResources.focus_top_left;
      ImageView focusTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (focusTopLeft == null) {
        break missingId;
      }

      id = IdResources.focus_top_right;
      ImageView focusTopRight = ViewBindings.findChildViewById(rootView, id);
      if (focusTopRight == null) {
        break missingId;
      }

      id = IdResources.image_photo_holder;
      ImageView imagePhotoHolder = ViewBindings.findChildViewById(rootView, id);
      if (imagePhotoHolder == null) {
        break missingId;
      }

      id = IdResources.main_description;
      AppCompatTextView mainDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainDescription == null) {
        break missingId;
      }

      id = IdResources.space_top_insets;
      Space spaceTopInsets = ViewBindings.findChildViewById(rootView, id);
      if (spaceTopInsets == null) {
        break missingId;
      }

      id = IdResources.sub_description;
      AppCompatTextView subDescription = ViewBindings.findChildViewById(rootView, id);
      if (subDescription == null) {
        break missingId;
      }

      id = IdResources.view_finder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      id = IdResources.view_photo_dim;
      PunchOutView viewPhotoDim = ViewBindings.findChildViewById(rootView, id);
      if (viewPhotoDim == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded; the root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new AlteLioBinding((ConstraintLayout) rootView, buttonPhoto, buttonSkip, close,
          container, flash, focusBottomLeft, focusBottomRight, focusCenter, focusContainer,
          focusText, focusTopLeft, focusTopRight, imagePhotoHolder, mainDescription, spaceTopInsets,
          subDescription, viewFinder, viewPhotoDim);
    }
    // Turns the failing id into its full resource name for the message; getResourceName throws
    // Resources.NotFoundException instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so inflate and bind declare nothing; a caller that catches it learns
    // only the first missing id, not every missing one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
