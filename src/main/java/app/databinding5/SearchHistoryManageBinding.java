/*
 * Binds a search-history management screen: a toolbar, a RecyclerView of entries, a select-all row
 * with its CheckBox, and a delete Button, all under a ConstraintLayout root. inflate builds the
 * tree and passes it to bind, which requires all five children and throws an exception naming the
 * first missing id. As in the address search binding, root and activityRoot point to one
 * ConstraintLayout.
 */
package app.databinding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.logistics.strings.ActionIds;
import app.logistics.strings.LayoutIds;

public final class SearchHistoryManageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout activityRoot;

  @NonNull
  public final Button delete;

  @NonNull
  public final RecyclerView searchHistoryList;

  @NonNull
  public final CheckBox selectAllCheckBox;

  /**
   * A ConstraintLayout nested below the root and found by its own id. selectAllCheckBox is also
   * searched from the root, so it may sit inside this layout or elsewhere.
   */
  @NonNull
  public final ConstraintLayout selectAllLayout;

  @NonNull
  public final Toolbar toolbar;

  private SearchHistoryManageBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout activityRoot, @NonNull Button delete,
      @NonNull RecyclerView searchHistoryList, @NonNull CheckBox selectAllCheckBox,
      @NonNull ConstraintLayout selectAllLayout, @NonNull Toolbar toolbar) {
    this.root = root;
    this.activityRoot = activityRoot;
    this.delete = delete;
    this.searchHistoryList = searchHistoryList;
    this.selectAllCheckBox = selectAllCheckBox;
    this.selectAllLayout = selectAllLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchHistoryManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHistoryManageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns this layout's root instead of the parent; a requested
    // attach is done with addView and fails when parent is null.
    View root = inflater.inflate(LayoutIds.logistics_fragment_search_history_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHistoryManageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root itself instead of by id, so this field is the same object getRoot
      // returns. If the root is another type, the cast fails with ClassCastException before any
      // lookup.
      ConstraintLayout activityRoot = (ConstraintLayout) rootView;
      // Lookups run delete, search_history_list, select_all_check_box, select_all_layout, toolbar.
      // For example, with only the check box and the toolbar absent, the message names
      // select_all_check_box.
      id = ActionIds.delete;
      Button delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = ActionIds.search_history_list;
      RecyclerView searchHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryList == null) {
        break missingId;
      }

      id = ActionIds.select_all_check_box;
      CheckBox selectAllCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectAllCheckBox == null) {
        break missingId;
      }

      id = ActionIds.select_all_layout;
      ConstraintLayout selectAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectAllLayout == null) {
        break missingId;
      }

      id = ActionIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new SearchHistoryManageBinding((ConstraintLayout) rootView, activityRoot, delete,
          searchHistoryList, selectAllCheckBox, selectAllLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
