/*
 * Binds the taxi_view_item_info layout, whose ConstraintLayout root is also exposed as the
 * itemInfoRoot field. inflate creates the view tree and hands its root to bind. bind resolves ten
 * children by id in order and takes the eleventh reference directly from the root. It throws on
 * the first child that cannot be found, so a returned holder has getRoot() and itemInfoRoot as the
 * same object and every other field non-null.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class TaxiViewItemInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView btnItemInfoClose;

  @NonNull
  public final View divider;

  /**
   * Both guidelines must exist for bind to succeed, even though they are layout helpers rather
   * than visible content.
   */
  @NonNull
  public final Guideline guideLineVEnd;

  @NonNull
  public final Guideline guideLineVStart;

  @NonNull
  public final ImageView itemImage;

  /**
   * Always the same object as root, assigned in bind from the cast root view rather than from an
   * id lookup.
   */
  @NonNull
  public final ConstraintLayout itemInfoRoot;

  @NonNull
  public final LinearLayoutCompat itemSubTip;

  @NonNull
  public final TextView itemSubTitle;

  @NonNull
  public final TextView itemTitleName;

  @NonNull
  public final TextView itemTitleTip;

  @NonNull
  public final NestedScrollView taxiInfoScrollView;

  private TaxiViewItemInfoBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView btnItemInfoClose, @NonNull View divider,
      @NonNull Guideline guideLineVEnd, @NonNull Guideline guideLineVStart,
      @NonNull ImageView itemImage, @NonNull ConstraintLayout itemInfoRoot,
      @NonNull LinearLayoutCompat itemSubTip,
      @NonNull TextView itemSubTitle, @NonNull TextView itemTitleName,
      @NonNull TextView itemTitleTip,
      @NonNull NestedScrollView taxiInfoScrollView) {
    this.root = root;
    this.btnItemInfoClose = btnItemInfoClose;
    this.divider = divider;
    this.guideLineVEnd = guideLineVEnd;
    this.guideLineVStart = guideLineVStart;
    this.itemImage = itemImage;
    this.itemInfoRoot = itemInfoRoot;
    this.itemSubTip = itemSubTip;
    this.itemSubTitle = itemSubTitle;
    this.itemTitleName = itemTitleName;
    this.itemTitleTip = itemTitleTip;
    this.taxiInfoScrollView = taxiInfoScrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TaxiViewItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiViewItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new root; the parent still supplies layout
    // params, and addView attaches afterwards when requested.
    View root = inflater.inflate(LayoutRes.taxi_view_item_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiViewItemInfoBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves it naming the child that was not found.
    int id;
    missingId: {
      id = ViewIds.btn_item_info_close;
      ImageView btnItemInfoClose = ViewBindings.findChildViewById(rootView, id);
      if (btnItemInfoClose == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.guide_line_v_end;
      Guideline guideLineVEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideLineVEnd == null) {
        break missingId;
      }

      id = ViewIds.guide_line_v_start;
      Guideline guideLineVStart = ViewBindings.findChildViewById(rootView, id);
      if (guideLineVStart == null) {
        break missingId;
      }

      id = ViewIds.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      // The root layout itself is the item_info_root view.
      ConstraintLayout itemInfoRoot = (ConstraintLayout) rootView;

      // itemInfoRoot gets no lookup because findChildViewById searches only below rootView, so the
      // root's own id would never match. The reference comes from casting rootView instead, and
      // that cast throws ClassCastException, not the missing-view exception, if the root is
      // another type.
      id = ViewIds.item_sub_tip;
      LinearLayoutCompat itemSubTip = ViewBindings.findChildViewById(rootView, id);
      if (itemSubTip == null) {
        break missingId;
      }

      id = ViewIds.item_sub_title;
      TextView itemSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSubTitle == null) {
        break missingId;
      }

      id = ViewIds.item_title_name;
      TextView itemTitleName = ViewBindings.findChildViewById(rootView, id);
      if (itemTitleName == null) {
        break missingId;
      }

      id = ViewIds.item_title_tip;
      TextView itemTitleTip = ViewBindings.findChildViewById(rootView, id);
      if (itemTitleTip == null) {
        break missingId;
      }

      id = ViewIds.taxi_info_scroll_view;
      NestedScrollView taxiInfoScrollView = ViewBindings.findChildViewById(rootView, id);
      if (taxiInfoScrollView == null) {
        break missingId;
      }

      // itemInfoRoot is passed twice, once as the private root and once as the public field.
      return new TaxiViewItemInfoBinding(itemInfoRoot, btnItemInfoClose, divider,
          guideLineVEnd, guideLineVStart, itemImage, itemInfoRoot, itemSubTip,
          itemSubTitle, itemTitleName, itemTitleTip, taxiInfoScrollView);
    }
    // Example: if every view through item_sub_title is found but item_title_name is absent, id is
    // ViewIds.item_title_name, and the message ends with its package:id/name form; item_title_tip
    // and the scroll view are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
