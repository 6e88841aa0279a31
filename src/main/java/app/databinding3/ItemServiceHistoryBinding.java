/*
 * Binds the item_service_history layout, whose root is a FrameLayout, while a ConstraintLayout
 * appears as the separate container child. It exposes twelve child views: the container, a product
 * image and name, a remove button, and two parallel main and sub groups. Each group has a
 * LinearLayout, a divider image and left and right text views. inflate produces the tree and
 * delegates to bind, which resolves all twelve children before constructing the binding. A caller
 * therefore receives either a complete set of non-null references or an exception.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class ItemServiceHistoryBinding implements ViewBinding {
  /**
   * The root is kept private and reached only through getRoot, which returns it typed as
   * FrameLayout, so callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * container is a separate ConstraintLayout found below the root, not the root itself;
   * findChildViewById searches the root's descendants, so this id must belong to a child view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView mainInfoDivider;

  @NonNull
  public final LinearLayout mainInfoLayout;

  @NonNull
  public final TextView mainInfoLeftText;

  @NonNull
  public final TextView mainInfoRightText;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView productName;

  /**
   * Bound as ImageButton, so click listeners and image changes can be set on it directly from this
   * field.
   */
  @NonNull
  public final ImageButton removeButton;

  @NonNull
  public final ImageView subInfoDivider;

  @NonNull
  public final LinearLayout subInfoLayout;

  @NonNull
  public final TextView subInfoLeftText;

  @NonNull
  public final TextView subInfoRightText;

  private ItemServiceHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView mainInfoDivider,
      @NonNull LinearLayout mainInfoLayout, @NonNull TextView mainInfoLeftText,
      @NonNull TextView mainInfoRightText, @NonNull ImageView productImage,
      @NonNull TextView productName, @NonNull ImageButton removeButton,
      @NonNull ImageView subInfoDivider, @NonNull LinearLayout subInfoLayout,
      @NonNull TextView subInfoLeftText, @NonNull TextView subInfoRightText) {
    this.rootView = rootView;
    this.container = container;
    this.mainInfoDivider = mainInfoDivider;
    this.mainInfoLayout = mainInfoLayout;
    this.mainInfoLeftText = mainInfoLeftText;
    this.mainInfoRightText = mainInfoRightText;
    this.productImage = productImage;
    this.productName = productName;
    this.removeButton = removeButton;
    this.subInfoDivider = subInfoDivider;
    this.subInfoLayout = subInfoLayout;
    this.subInfoLeftText = subInfoLeftText;
    this.subInfoRightText = subInfoRightText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout_ attributes are dropped; callers adding the view to a
    // container should use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent yields layout params suited to it, and attaching is deferred to addView
    // below, which runs only when asked and then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.item_service_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceHistoryBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    // For example, if remove_button is absent, the first seven lookups succeed, id is left at
    // ViewIds.remove_button, and the four sub-info views are never searched.
    missingId: {
      id = ViewIds.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.main_info_divider;
      ImageView mainInfoDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainInfoDivider == null) {
        break missingId;
      }

      id = ViewIds.main_info_layout;
      LinearLayout mainInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainInfoLayout == null) {
        break missingId;
      }

      id = ViewIds.main_info_left_text;
      TextView mainInfoLeftText = ViewBindings.findChildViewById(rootView, id);
      if (mainInfoLeftText == null) {
        break missingId;
      }

      id = ViewIds.main_info_right_text;
      TextView mainInfoRightText = ViewBindings.findChildViewById(rootView, id);
      if (mainInfoRightText == null) {
        break missingId;
      }

      id = ViewIds.product_image;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = ViewIds.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = ViewIds.remove_button;
      ImageButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = ViewIds.sub_info_divider;
      ImageView subInfoDivider = ViewBindings.findChildViewById(rootView, id);
      if (subInfoDivider == null) {
        break missingId;
      }

      id = ViewIds.sub_info_layout;
      LinearLayout subInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (subInfoLayout == null) {
        break missingId;
      }

      id = ViewIds.sub_info_left_text;
      TextView subInfoLeftText = ViewBindings.findChildViewById(rootView, id);
      if (subInfoLeftText == null) {
        break missingId;
      }

      id = ViewIds.sub_info_right_text;
      TextView subInfoRightText = ViewBindings.findChildViewById(rootView, id);
      if (subInfoRightText == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; a tree with any other root type throws
      // ClassCastException here after all twelve lookups pass.
      return new ItemServiceHistoryBinding((FrameLayout) rootView, container, mainInfoDivider,
          mainInfoLayout, mainInfoLeftText, mainInfoRightText, productImage, productName,
          removeButton, subInfoDivider, subInfoLayout, subInfoLeftText, subInfoRightText);
    }
    // Reached only through a break; the absent view's resource name is added to the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
