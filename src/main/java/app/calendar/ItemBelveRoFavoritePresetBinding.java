/*
 * Wraps a favorites preset item whose whole layout is a single TextView, so the binding holds only
 * its root and looks up no children. inflate builds that view, optionally adds it to a parent, and
 * passes it to bind, which checks for null and casts.
 */
package app.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.belvero.res.LayoutIds;

public final class ItemBelveRoFavoritePresetBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemBelveRoFavoritePresetBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBelveRoFavoritePresetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBelveRoFavoritePresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the TextView itself; attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(LayoutIds.item_integrated_search_favorite_preset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBelveRoFavoritePresetBinding bind(@NonNull View rootView) {
    // With no child lookups this is the only null guard; the cast then throws ClassCastException
    // for a root that is not a TextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemBelveRoFavoritePresetBinding((TextView) rootView);
  }
}
