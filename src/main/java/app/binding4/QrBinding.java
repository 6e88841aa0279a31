/*
 * Holds typed references to six child views of a layout with a ConstraintLayout root, one of them
 * a FragmentContainerView. inflate builds the layout from its resource and gives the root to bind.
 * bind finds each child by id in order and calls the private constructor only after all six are
 * found; otherwise it throws with the name of the first missing id.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.bike.res.IdResources;
import app.bike.res.LayoutResources;

public final class QrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonPass;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView directInput;

  /**
   * Typed as plain View, so any view class with this id satisfies bind.
   */
  @NonNull
  public final View directInputContainer;

  /**
   * Only the container view is referenced; this class does nothing with any fragment placed in it.
   */
  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final Space spaceTopInsets;

  private QrBinding(@NonNull ConstraintLayout rootView, @NonNull TextView buttonPass,
      @NonNull ImageView close, @NonNull TextView directInput,
      @NonNull View directInputContainer,
      @NonNull FragmentContainerView fragmentContainerView, @NonNull Space spaceTopInsets) {
    this.rootView = rootView;
    this.buttonPass = buttonPass;
    this.close = close;
    this.directInput = directInput;
    this.directInputContainer = directInputContainer;
    this.fragmentContainerView = fragmentContainerView;
    this.spaceTopInsets = spaceTopInsets;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from one and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached in every case so the returned view is the layout root that bind needs;
    // attaching happens below.
    View root = inflater.inflate(LayoutResources.bike_fragment_qr, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of the block to the throw, with id holding the id just tried.
    missingId: {
      id = IdResources.button_pass;
      TextView buttonPass = ViewBindings.findChildViewById(rootView, id);
      if (buttonPass == null) {
        break missingId;
      }

      id = IdResources.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = IdResources.direct_input;
      TextView directInput = ViewBindings.findChildViewById(rootView, id);
      if (directInput == null) {
        break missingId;
      }

      id = IdResources.direct_input_container;
      View directInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (directInputContainer == null) {
        break missingId;
      }

      id = IdResources.fragment_container_view;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = IdResources.space_top_insets;
      Space spaceTopInsets = ViewBindings.findChildViewById(rootView, id);
      if (spaceTopInsets == null) {
        break missingId;
      }

      // Needs the layout root to be a ConstraintLayout, otherwise the cast throws
      // ClassCastException.
      return new QrBinding((ConstraintLayout) rootView, buttonPass, close, directInput,
          directInputContainer, fragmentContainerView, spaceTopInsets);
    }
    // getResourceName throws Resources.NotFoundException if the id is unknown, before the
    // NullPointerException is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
