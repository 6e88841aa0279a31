/*
 * Binds the eighteen child views of the home_search_category_item layout under a ConstraintLayout
 * root. These are text fields, spacers, a guideline, dividers, a static map image inside a map
 * container, a fullscreen-map image, a set-as button and a nested detail layout. inflate creates
 * the tree and delegates to bind. bind resolves each child by id in a fixed sequence and stops at
 * the first one missing. All eighteen children are required, so a layout variant lacking any of
 * them cannot be bound by this class.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Ids;
import app.resources.Layouts;

public final class SearchCategoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView address;

  @NonNull
  public final Space bottomSpacer;

  @NonNull
  public final LinearLayout content;

  /**
   * A Guideline is a zero-size helper view of ConstraintLayout, used only for positioning. It is
   * still found and stored like any other child.
   */
  @NonNull
  public final Guideline contentStart;

  /**
   * Declared as plain View, as are both map dividers, so any widget type carrying this id
   * satisfies the lookup.
   */
  @NonNull
  public final View expansionDivider;

  @NonNull
  public final TextView extra;

  @NonNull
  public final ImageView ivStaticMap;

  /**
   * Despite the ll prefix this is a ConstraintLayout, and the lookup is typed to match. A
   * different type at ll_detail fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llDetail;

  @NonNull
  public final View mapBottomDivider;

  @NonNull
  public final View mapTopDivider;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  @NonNull
  public final RelativeLayout rlMap;

  @NonNull
  public final Button setAs;

  @NonNull
  public final ImageView showFullscreenMap;

  @NonNull
  public final Space topSpacer;

  @NonNull
  public final TextView tvGasStationBrand;

  @NonNull
  public final TextView tvTags;

  /**
   * Six TextView, three View, two Space and two ImageView parameters share types. Swapping two of
   * them here or in bind still compiles but binds views to the wrong fields, so the argument order
   * must match the field order exactly.
   */
  private SearchCategoryItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView address,
      @NonNull Space bottomSpacer, @NonNull LinearLayout content, @NonNull Guideline contentStart,
      @NonNull View expansionDivider, @NonNull TextView extra, @NonNull ImageView ivStaticMap,
      @NonNull ConstraintLayout llDetail, @NonNull View mapBottomDivider,
      @NonNull View mapTopDivider, @NonNull TextView name, @NonNull TextView price,
      @NonNull RelativeLayout rlMap, @NonNull Button setAs, @NonNull ImageView showFullscreenMap,
      @NonNull Space topSpacer, @NonNull TextView tvGasStationBrand, @NonNull TextView tvTags) {
    this.root = rootView;
    this.address = address;
    this.bottomSpacer = bottomSpacer;
    this.content = content;
    this.contentStart = contentStart;
    this.expansionDivider = expansionDivider;
    this.extra = extra;
    this.ivStaticMap = ivStaticMap;
    this.llDetail = llDetail;
    this.mapBottomDivider = mapBottomDivider;
    this.mapTopDivider = mapTopDivider;
    this.name = name;
    this.price = price;
    this.rlMap = rlMap;
    this.setAs = setAs;
    this.showFullscreenMap = showFullscreenMap;
    this.topSpacer = topSpacer;
    this.tvGasStationBrand = tvGasStationBrand;
    this.tvTags = tvTags;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root carries no layout params from one until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so that the inflater returns the item root. Attaching happens
    // separately below and needs a non-null parent.
    View root = inflater.inflate(Layouts.home_search_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchCategoryItemBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, after a break, it still identifies the view
    // that was not found.
    int id;
    missingId: {
      id = Ids.address;
      // findChildViewById searches only the descendants of rootView, not rootView itself. It
      // returns null when rootView is not a ViewGroup, which makes this first check fail with
      // address named.
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = Ids.bottom_spacer;
      Space bottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacer == null) {
        break missingId;
      }

      id = Ids.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = Ids.content_start;
      Guideline contentStart = ViewBindings.findChildViewById(rootView, id);
      if (contentStart == null) {
        break missingId;
      }

      id = Ids.expansion_divider;
      View expansionDivider = ViewBindings.findChildViewById(rootView, id);
      if (expansionDivider == null) {
        break missingId;
      }

      id = Ids.extra;
      TextView extra = ViewBindings.findChildViewById(rootView, id);
      if (extra == null) {
        break missingId;
      }

      id = Ids.iv_static_map;
      ImageView ivStaticMap = ViewBindings.findChildViewById(rootView, id);
      if (ivStaticMap == null) {
        break missingId;
      }

      id = Ids.ll_detail;
      ConstraintLayout llDetail = ViewBindings.findChildViewById(rootView, id);
      if (llDetail == null) {
        break missingId;
      }

      id = Ids.map_bottom_divider;
      View mapBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (mapBottomDivider == null) {
        break missingId;
      }

      id = Ids.map_top_divider;
      View mapTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (mapTopDivider == null) {
        break missingId;
      }

      // The id constant name is shared only by spelling with any other layout's name view. The
      // search is still limited to this root's subtree.
      id = Ids.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = Ids.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = Ids.rl_map;
      RelativeLayout rlMap = ViewBindings.findChildViewById(rootView, id);
      if (rlMap == null) {
        break missingId;
      }

      id = Ids.set_as;
      Button setAs = ViewBindings.findChildViewById(rootView, id);
      if (setAs == null) {
        break missingId;
      }

      id = Ids.show_fullscreen_map;
      ImageView showFullscreenMap = ViewBindings.findChildViewById(rootView, id);
      if (showFullscreenMap == null) {
        break missingId;
      }

      id = Ids.top_spacer;
      Space topSpacer = ViewBindings.findChildViewById(rootView, id);
      if (topSpacer == null) {
        break missingId;
      }

      id = Ids.tv_gas_station_brand;
      TextView tvGasStationBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvGasStationBrand == null) {
        break missingId;
      }

      id = Ids.tv_tags;
      TextView tvTags = ViewBindings.findChildViewById(rootView, id);
      if (tvTags == null) {
        break missingId;
      }

      // Every local reaching this point is non-null. The only remaining failure is the cast of the
      // root to ConstraintLayout.
      return new SearchCategoryItemBinding((ConstraintLayout) rootView, address, bottomSpacer,
          content, contentStart, expansionDivider, extra, ivStaticMap, llDetail, mapBottomDivider,
          mapTopDivider, name, price, rlMap, setAs, showFullscreenMap, topSpacer,
          tvGasStationBrand, tvTags);
    }
    // This converts the last id tried into a resource name such as a package:id/entry string for
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
