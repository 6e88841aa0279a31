/*
 * Binds one in-use item layout, with a LinearLayout root, two inner containers and five text
 * views, to typed fields. inflate builds the item from its layout and passes the root to bind.
 * bind finds each view by id in a fixed order. The first missing id aborts the whole bind with an
 * exception naming it, so a returned binding never has an unset field.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res2.LayoutIds;
import app.res2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeTabMainInUseItemBinding implements ViewBinding {
  /**
   * The root is a LinearLayout, the same type as layoutMainInUseTags. bind tells them apart only
   * by id and casts the root separately at the end.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout layoutMainInUseBadges;

  @NonNull
  public final LinearLayout layoutMainInUseTags;

  @NonNull
  public final TextView textMainInUseBusiness;

  @NonNull
  public final TextView textMainInUseContents;

  @NonNull
  public final TextView textMainInUseRoutes;

  @NonNull
  public final TextView textMainInUseStatus;

  @NonNull
  public final TextView textMainInUseTitle;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null.
   */
  private HomeTabMainInUseItemBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout layoutMainInUseBadges,
      @NonNull LinearLayout layoutMainInUseTags, @NonNull TextView textMainInUseBusiness,
      @NonNull TextView textMainInUseContents, @NonNull TextView textMainInUseRoutes,
      @NonNull TextView textMainInUseStatus, @NonNull TextView textMainInUseTitle) {
    this.rootView = rootView;
    this.layoutMainInUseBadges = layoutMainInUseBadges;
    this.layoutMainInUseTags = layoutMainInUseTags;
    this.textMainInUseBusiness = textMainInUseBusiness;
    this.textMainInUseContents = textMainInUseContents;
    this.textMainInUseRoutes = textMainInUseRoutes;
    this.textMainInUseStatus = textMainInUseStatus;
    this.textMainInUseTitle = textMainInUseTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTabMainInUseItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the item root's layout attributes are not resolved against a parent and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTabMainInUseItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the item root itself. addView then attaches it when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.layout_home_tab_main_in_use_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTabMainInUseItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so that the error path reports the id that failed, not the last one
    // assigned.
    int id;
    missingId: {
      id = ViewIds.layout_main_in_use_badges;
      // Each cast assumes the layout declares that class under the id. A different class throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout layoutMainInUseBadges =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutMainInUseBadges == null) {
        break missingId;
      }

      id = ViewIds.layout_main_in_use_tags;
      LinearLayout layoutMainInUseTags = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutMainInUseTags == null) {
        break missingId;
      }

      id = ViewIds.text_main_in_use_business;
      TextView textMainInUseBusiness = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textMainInUseBusiness == null) {
        break missingId;
      }

      id = ViewIds.text_main_in_use_contents;
      TextView textMainInUseContents = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textMainInUseContents == null) {
        break missingId;
      }

      id = ViewIds.text_main_in_use_routes;
      TextView textMainInUseRoutes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textMainInUseRoutes == null) {
        break missingId;
      }

      id = ViewIds.text_main_in_use_status;
      TextView textMainInUseStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textMainInUseStatus == null) {
        break missingId;
      }

      id = ViewIds.text_main_in_use_title;
      TextView textMainInUseTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textMainInUseTitle == null) {
        break missingId;
      }

      return new HomeTabMainInUseItemBinding((LinearLayout) rootView, layoutMainInUseBadges,
          layoutMainInUseTags, textMainInUseBusiness, textMainInUseContents,
          textMainInUseRoutes, textMainInUseStatus, textMainInUseTitle);
    }
    // Example: a layout lacking text_main_in_use_routes passes the first four lookups and breaks
    // with id set to that id. Status and title are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
