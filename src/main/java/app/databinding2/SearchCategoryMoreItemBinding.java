/*
 * Binds the home_search_category_more_item layout, whose root is a single TextView with no
 * children. bind does no id lookups: it casts the root and stores it twice, as root and as
 * moreTitle. Both fields therefore refer to the same view object.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources.Layouts;

public final class SearchCategoryMoreItemBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  @NonNull
  public final TextView moreTitle;

  private SearchCategoryMoreItemBinding(@NonNull TextView rootView, @NonNull TextView moreTitle) {
    this.root = rootView;
    this.moreTitle = moreTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static SearchCategoryMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached TextView that has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchCategoryMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the attach is done by addView
    // below.
    View root = inflater.inflate(Layouts.home_search_category_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchCategoryMoreItemBinding bind(@NonNull View rootView) {
    // There are no child lookups whose failure would catch a missing root, so null is rejected
    // explicitly with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This throws ClassCastException if the layout root is not a TextView. moreTitle is the root
    // itself, not a child.
    TextView moreTitle = (TextView) rootView;

    return new SearchCategoryMoreItemBinding((TextView) rootView, moreTitle);
  }
}
