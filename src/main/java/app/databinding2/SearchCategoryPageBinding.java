/*
 * Binds the home_search_category_page layout: a FrameLayout root holding an empty-state TextView
 * and a RecyclerView list. inflate builds the tree and passes the root to bind. bind requires both
 * children and throws, naming the first absent id, if either is missing. Code using this binding
 * gets both views together and decides for itself which of them to show.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Ids;
import app.resources.Layouts;

public final class SearchCategoryPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView empty;

  @NonNull
  public final RecyclerView list;

  private SearchCategoryPageBinding(@NonNull FrameLayout rootView, @NonNull TextView empty,
      @NonNull RecyclerView list) {
    this.root = rootView;
    this.empty = empty;
    this.list = list;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchCategoryPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the page root is returned unattached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchCategoryPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always returns the FrameLayout root. A given parent only supplies layout params
    // unless attachToParent adds the root to it below.
    View root = inflater.inflate(Layouts.home_search_category_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchCategoryPageBinding bind(@NonNull View rootView) {
    // empty is checked before list, so a root missing both views reports the empty id.
    int id;
    missingId: {
      id = Ids.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = Ids.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Both children were found at this point. The root must still be a FrameLayout, or the cast
      // throws ClassCastException.
      return new SearchCategoryPageBinding((FrameLayout) rootView, empty, list);
    }
    // Only a failed lookup leads here. id then holds the missing view's id, which is resolved to
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
