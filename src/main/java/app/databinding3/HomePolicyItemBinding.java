/*
 * Binds a one-view layout whose root TextView is also exposed as content, so no child lookup by ID
 * is done and only the root's type is checked.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res2.LayoutIds;

import androidx.viewbinding.ViewBinding;

public final class HomePolicyItemBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  @NonNull
  public final TextView content;

  private HomePolicyItemBinding(@NonNull TextView root, @NonNull TextView content) {
    this.root = root;
    this.content = content;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static HomePolicyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomePolicyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.home_policy_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return HomePolicyItemBinding.bind(root);
  }

  @NonNull
  public static HomePolicyItemBinding bind(@NonNull View rootView) {
    // A null root fails here with a message naming the argument, instead of failing inside the
    // cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // content and root are the same object; the cast throws ClassCastException if the layout root
    // is not a TextView.
    TextView content = (TextView) rootView;

    return new HomePolicyItemBinding((TextView) rootView, content);
  }
}
