/*
 * Binds the item_section_category layout: a ConstraintLayout root with a RecyclerView, an arrow
 * image, a LinearLayout and two text views. Inflation and binding are split so the same bind step
 * serves both freshly inflated trees and trees created elsewhere. bind looks up the five children
 * in declaration order and either returns them all or throws for the first one absent.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class ItemSectionCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView categories;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private ItemSectionCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView categories, @NonNull ImageView imgArrow,
      @NonNull LinearLayout layoutTitle, @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.categories = categories;
    this.imgArrow = imgArrow;
    this.layoutTitle = layoutTitle;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSectionCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes are not applied until the caller
    // supplies layout params when adding it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSectionCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params of the parent's
    // type; the manual addView below needs a non-null parent.
    View root = inflater.inflate(LayoutIds.item_section_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSectionCategoryBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    // Any null lookup breaks to the throw with id still naming that view.
    missingId: {
      id = ViewIds.categories;
      RecyclerView categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = ViewIds.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = ViewIds.layout_title;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = ViewIds.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // title is looked up last, so an error naming title means the other four children were all
      // found.
      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout; bind checks child ids but
      // not the root's type until this point.
      return new ItemSectionCategoryBinding((ConstraintLayout) rootView, categories, imgArrow,
          layoutTitle, subTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
