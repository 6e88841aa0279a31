/*
 * Turns the add-driver activity layout into typed view references. inflate builds the view tree
 * from the layout resource, adds it to a parent only on request, and hands the root to bind. bind
 * looks up the cancel button, the navigation host fragment container and the toolbar by id. It
 * throws a NullPointerException naming the first view it cannot find, so a binding it returns
 * always holds all three views. getRoot exposes the ConstraintLayout root, for example as an
 * activity's content view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;

public final class AddDriverActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonCancel;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final Toolbar toolbar;

  private AddDriverActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonCancel, @NonNull FragmentContainerView navHostFragment,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.navHostFragment = navHostFragment;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddDriverActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDriverActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent, when given, only supplies the root's
    // layout params. The addView below does any attaching, which means parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(RentcarLayoutIds.rentcar_activity_add_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDriverActivityBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named in the error.
    int id;
    // Any failed lookup breaks out of this block straight to the throw. For example, if
    // button_cancel is found but nav_host_fragment is not, id still holds nav_host_fragment for
    // the message and the toolbar is never looked up.
    missingId: {
      id = ViewIds.button_cancel;
      // The generic lookup casts to the variable's type on assignment, so a view with the right id
      // but the wrong class throws ClassCastException instead of breaking out.
      TextView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = ViewIds.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new AddDriverActivityBinding((ConstraintLayout) rootView, buttonCancel, navHostFragment,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
