/*
 * Binds thirteen child views of a FrameLayout-rooted QR fragment layout into final fields: a
 * PreviewView, a flash toggle button, five ImageViews named focus_ inside the FrameLayout
 * focusContainer, two description texts and some plain views. The inflate overloads inflate
 * fragment_common_qr and pass the result to bind. bind looks up each child by id in a fixed order
 * and either returns a complete binding or throws, so every field of a returned binding is
 * non-null. getRoot returns the root those lookups ran against.
 */
package app.qr.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import app.ids.LayoutIds;

public final class FragmentCommonQrBinding implements ViewBinding {
  /**
   * Typed only as View, so the layout may declare any view class under this id; the same holds for
   * dimmed.
   */
  @NonNull
  public final View cameraAlternateBackground;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View dimmed;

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
  public final ImageView focusTopLeft;

  @NonNull
  public final ImageView focusTopRight;

  @NonNull
  public final AppCompatTextView mainDescription;

  @NonNull
  public final PreviewView preview;

  @NonNull
  public final AppCompatTextView subDescription;

  /**
   * The root the lookups ran on; it is private and reached only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * constructor itself checks none.
   */
  private FragmentCommonQrBinding(@NonNull FrameLayout r, @NonNull View cameraAlternateBackground,
      @NonNull ConstraintLayout container, @NonNull View dimmed, @NonNull AppCompatToggleButton flash,
      @NonNull ImageView focusBottomLeft, @NonNull ImageView focusBottomRight,
      @NonNull ImageView focusCenter, @NonNull FrameLayout focusContainer,
      @NonNull ImageView focusTopLeft, @NonNull ImageView focusTopRight,
      @NonNull AppCompatTextView mainDescription, @NonNull PreviewView preview,
      @NonNull AppCompatTextView subDescription) {
    this.rootView = r;
    this.cameraAlternateBackground = cameraAlternateBackground;
    this.container = container;
    this.dimmed = dimmed;
    this.flash = flash;
    this.focusBottomLeft = focusBottomLeft;
    this.focusBottomRight = focusBottomRight;
    this.focusCenter = focusCenter;
    this.focusContainer = focusContainer;
    this.focusTopLeft = focusTopLeft;
    this.focusTopRight = focusTopRight;
    this.mainDescription = mainDescription;
    this.preview = preview;
    this.subDescription = subDescription;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonQrBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    // A break from any lookup skips the return and lands on the error path with id set to the
    // lookup that failed. Lookups go alphabetically by id name, from camera_alternate_background
    // to sub_description, so only the first missing view is reported.
    missingId: {
      id = ViewIds.camera_alternate_background;
      View cameraAlternateBackground = ViewBindings.findChildViewById(rootView, id);
      if (cameraAlternateBackground == null) {
        break missingId;
      }

      id = ViewIds.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.dimmed;
      View dimmed = ViewBindings.findChildViewById(rootView, id);
      if (dimmed == null) {
        break missingId;
      }

      id = ViewIds.flash;
      AppCompatToggleButton flash = ViewBindings.findChildViewById(rootView, id);
      if (flash == null) {
        break missingId;
      }

      id = ViewIds.focus_bottom_left;
      ImageView focusBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (focusBottomLeft == null) {
        break missingId;
      }

      id = ViewIds.focus_bottom_right;
      ImageView focusBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (focusBottomRight == null) {
        break missingId;
      }

      id = ViewIds.focus_center;
      ImageView focusCenter = ViewBindings.findChildViewById(rootView, id);
      if (focusCenter == null) {
        break missingId;
      }

      id = ViewIds.focus_container;
      FrameLayout focusContainer = ViewBindings.findChildViewById(rootView, id);
      if (focusContainer == null) {
        break missingId;
      }

      id = ViewIds.focus_top_left;
      ImageView focusTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (focusTopLeft == null) {
        break missingId;
      }

      id = ViewIds.focus_top_right;
      ImageView focusTopRight = ViewBindings.findChildViewById(rootView, id);
      if (focusTopRight == null) {
        break missingId;
      }

      id = ViewIds.main_description;
      AppCompatTextView mainDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainDescription == null) {
        break missingId;
      }

      id = ViewIds.preview;
      PreviewView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = ViewIds.sub_description;
      AppCompatTextView subDescription = ViewBindings.findChildViewById(rootView, id);
      if (subDescription == null) {
        break missingId;
      }

      // The cast needs rootView to be a FrameLayout; any other root type passes all thirteen
      // lookups and then throws ClassCastException here.
      return new FragmentCommonQrBinding((FrameLayout) rootView, cameraAlternateBackground,
          container, dimmed, flash, focusBottomLeft, focusBottomRight, focusCenter,
          focusContainer, focusTopLeft, focusTopRight, mainDescription, preview,
          subDescription);
    }
    // getResourceName throws Resources.NotFoundException instead of returning if id has no
    // resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentCommonQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false here returns the inflated root itself while still letting a non-null parent
    // supply layout params; the addView below does the attaching and throws NullPointerException
    // if parent is null.
    View root = inflater.inflate(LayoutIds.fragment_common_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
