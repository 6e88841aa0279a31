/*
 * Binds the five named child views of a FrameLayout-rooted QR layout into final fields. You can
 * bind a view that is already inflated, or inflate activity_common_qr first. Both inflate
 * overloads end in bind, which looks up each child by id in a fixed order and either returns a
 * complete binding or throws, so a returned binding never has a null field. getRoot returns the
 * FrameLayout that those lookups ran against.
 */
package app.qr.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import app.ids.LayoutIds;

public final class CommonQrBinding implements ViewBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView directInput;

  @NonNull
  public final ConstraintLayout directInputContainer;

  @NonNull
  public final ConstraintLayout overlay;

  @NonNull
  public final FragmentContainerView qrFragmentContainer;

  @NonNull
  private final FrameLayout rootView;

  /**
   * Private, so bind is the only way to build one; the constructor stores the references without
   * checking them, because bind has already rejected nulls.
   */
  private CommonQrBinding(@NonNull FrameLayout r, @NonNull ImageView close,
      @NonNull TextView directInput, @NonNull ConstraintLayout directInputContainer,
      @NonNull ConstraintLayout overlay, @NonNull FragmentContainerView qrFragmentContainer) {
    this.rootView = r;
    this.close = close;
    this.directInput = directInput;
    this.directInputContainer = directInputContainer;
    this.overlay = overlay;
    this.qrFragmentContainer = qrFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonQrBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    // Any break jumps past the return to the error path, with id still holding the lookup that
    // failed; lookups run alphabetically by id name, so when several views are missing only the
    // first is named.
    missingId: {
      id = ViewIds.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ViewIds.direct_input;
      TextView directInput = ViewBindings.findChildViewById(rootView, id);
      if (directInput == null) {
        break missingId;
      }

      id = ViewIds.direct_input_container;
      ConstraintLayout directInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (directInputContainer == null) {
        break missingId;
      }

      id = ViewIds.overlay;
      ConstraintLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = ViewIds.qr_fragment_container;
      FragmentContainerView qrFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (qrFragmentContainer == null) {
        break missingId;
      }

      // rootView must be a FrameLayout; any other root passes every lookup and then fails here
      // with ClassCastException.
      return new CommonQrBinding((FrameLayout) rootView, close, directInput,
          directInputContainer, overlay, qrFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CommonQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the inflated root itself is returned, while a non-null parent
    // still supplies layout params; attaching is done by hand below, which throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(LayoutIds.activity_common_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
