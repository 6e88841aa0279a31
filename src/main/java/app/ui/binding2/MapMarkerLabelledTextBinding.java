/*
 * Binds marker views that are inflated straight into a caller-supplied parent, so the parent
 * itself serves as the binding's root rather than a view of this layout. inflate adds the layout's
 * children to the parent. bind then resolves six children by id in a fixed order: three
 * ImageViews, a LinearLayoutCompat and two TextViews. The first id not found ends the lookup and
 * is reported in a NullPointerException.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.location5.DividerTags;
import app.location5.MarkerLayouts;

public final class MapMarkerLabelledTextBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever view is passed to bind, which for inflate is
   * the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivCustomImage;

  @NonNull
  public final ImageView ivMarkerArrow;

  @NonNull
  public final ImageView ivNeck;

  @NonNull
  public final LinearLayoutCompat llMarkerContent;

  @NonNull
  public final TextView tvMarkerContent;

  @NonNull
  public final TextView tvMarkerTitle;

  private MapMarkerLabelledTextBinding(@NonNull View rootView, @NonNull ImageView ivCustomImage,
      @NonNull ImageView ivMarkerArrow, @NonNull ImageView ivNeck,
      @NonNull LinearLayoutCompat llMarkerContent, @NonNull TextView tvMarkerContent,
      @NonNull TextView tvMarkerTitle) {
    this.rootView = rootView;
    this.ivCustomImage = ivCustomImage;
    this.ivMarkerArrow = ivMarkerArrow;
    this.ivNeck = ivNeck;
    this.llMarkerContent = llMarkerContent;
    this.tvMarkerContent = tvMarkerContent;
    this.tvMarkerTitle = tvMarkerTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MapMarkerLabelledTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation and is not enforced at runtime, so this check makes a null
    // parent fail at once with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so binding parent sees the
    // new children; calling this twice on one parent adds the children twice.
    inflater.inflate(MarkerLayouts.map_marker_labelled_text, parent);
    return bind(parent);
  }

  @NonNull
  public static MapMarkerLabelledTextBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with the id of the view that was not found.
    int id;
    missingId: {
      id = DividerTags.iv_custom_image;
      ImageView ivCustomImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomImage == null) {
        break missingId;
      }

      id = DividerTags.iv_marker_arrow;
      ImageView ivMarkerArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivMarkerArrow == null) {
        break missingId;
      }

      id = DividerTags.iv_neck;
      ImageView ivNeck = ViewBindings.findChildViewById(rootView, id);
      if (ivNeck == null) {
        break missingId;
      }

      id = DividerTags.ll_marker_content;
      LinearLayoutCompat llMarkerContent = ViewBindings.findChildViewById(rootView, id);
      if (llMarkerContent == null) {
        break missingId;
      }

      id = DividerTags.tv_marker_content;
      TextView tvMarkerContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkerContent == null) {
        break missingId;
      }

      id = DividerTags.tv_marker_title;
      TextView tvMarkerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkerTitle == null) {
        break missingId;
      }

      // No cast is needed here because the root field is a plain View.
      return new MapMarkerLabelledTextBinding(rootView, ivCustomImage, ivMarkerArrow, ivNeck,
          llMarkerContent, tvMarkerContent, tvMarkerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
