/*
 * Wraps the marker item layout, holding its ConstraintLayout root plus an icon ImageView and a
 * message TextView so callers reach them as fields instead of looking them up. Both inflate
 * overloads lead into bind, which finds each child by id and either builds the holder or throws an
 * exception naming the first id it could not find.
 */
package app.databinding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.logistics.strings.ActionIds;
import app.logistics.strings.LayoutIds;

public final class MapFlexerMarkerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView markerIcon;

  @NonNull
  public final TextView markerMessage;

  private MapFlexerMarkerBinding(@NonNull ConstraintLayout root, @NonNull ImageView markerIcon,
      @NonNull TextView markerMessage) {
    this.root = root;
    this.markerIcon = markerIcon;
    this.markerMessage = markerMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MapFlexerMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapFlexerMarkerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout's own root rather
    // than the parent, which is what bind needs; the parent, when given, only supplies layout
    // parameters. Attaching is then done by hand, and passing attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(LayoutIds.logistics_item_map_flexer_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapFlexerMarkerBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so breaking out of this block reports the first view
    // that was missing.
    missingId: {
      id = ActionIds.marker_icon;
      ImageView markerIcon = ViewBindings.findChildViewById(rootView, id);
      if (markerIcon == null) {
        break missingId;
      }

      id = ActionIds.marker_message;
      TextView markerMessage = ViewBindings.findChildViewById(rootView, id);
      if (markerMessage == null) {
        break missingId;
      }

      return new MapFlexerMarkerBinding((ConstraintLayout) rootView, markerIcon, markerMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
