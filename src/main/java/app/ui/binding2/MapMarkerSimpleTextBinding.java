/*
 * Binds a marker layout that is inflated directly into a caller-supplied parent, which then acts
 * as the binding's root. inflate attaches the layout's children to parent and hands parent to
 * bind. bind resolves two ImageViews, a LinearLayout and a TextView by id in order. The first id
 * that cannot be found is named in a NullPointerException and no binding is returned.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.location5.DividerTags;
import app.location5.MarkerLayouts;

public final class MapMarkerSimpleTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivCustomImage;

  @NonNull
  public final ImageView ivMarkerArrow;

  @NonNull
  public final LinearLayout llMarkerContainer;

  @NonNull
  public final TextView tvMarkerText;

  private MapMarkerSimpleTextBinding(@NonNull View rootView, @NonNull ImageView ivCustomImage,
      @NonNull ImageView ivMarkerArrow, @NonNull LinearLayout llMarkerContainer,
      @NonNull TextView tvMarkerText) {
    this.rootView = rootView;
    this.ivCustomImage = ivCustomImage;
    this.ivMarkerArrow = ivMarkerArrow;
    this.llMarkerContainer = llMarkerContainer;
    this.tvMarkerText = tvMarkerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MapMarkerSimpleTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime, so a null parent is rejected here with the
    // message parent before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches the content to parent, so parent, not a separate layout root, is what
    // bind receives.
    inflater.inflate(MarkerLayouts.map_marker_simple_text, parent);
    return bind(parent);
  }

  @NonNull
  public static MapMarkerSimpleTextBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with the id of the view that was not found.
    int id;
    // Example: if iv_custom_image and iv_marker_arrow resolve but ll_marker_container is absent,
    // id is left at ll_marker_container and the message carries its resource name.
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

      id = DividerTags.ll_marker_container;
      LinearLayout llMarkerContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMarkerContainer == null) {
        break missingId;
      }

      id = DividerTags.tv_marker_text;
      TextView tvMarkerText = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkerText == null) {
        break missingId;
      }

      return new MapMarkerSimpleTextBinding(rootView, ivCustomImage, ivMarkerArrow,
          llMarkerContainer, tvMarkerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
