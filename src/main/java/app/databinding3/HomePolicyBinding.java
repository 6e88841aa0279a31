/*
 * Binds a layout whose root is a LinearLayout to its RecyclerView and Toolbar children. Both
 * inflate overloads go through bind. bind looks up each child by ID and builds the binding only if
 * every one is found; otherwise it throws, naming the first ID that is absent.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.res2.LayoutIds;
import app.res2.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomePolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Toolbar toolbar;

  private HomePolicyBinding(@NonNull LinearLayout root, @NonNull RecyclerView list,
      @NonNull Toolbar toolbar) {
    this.root = root;
    this.list = list;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomePolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomePolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here returns the inflated root rather than the parent; attaching happens just
    // after, and parent must then be non-null.
    View root = inflater.inflate(LayoutIds.home_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return HomePolicyBinding.bind(root);
  }

  @NonNull
  public static HomePolicyBinding bind(@NonNull View rootView) {
    int id;
    // When a lookup fails, the break jumps past this block with id still holding the missing
    // view's ID, e.g. ViewIds.toolbar when only the list was found.
    missingId: {
      id = ViewIds.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new HomePolicyBinding((LinearLayout) rootView, list, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
