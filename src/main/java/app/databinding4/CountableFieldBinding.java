/*
 * Binds the countable-field widget: a count label, minus and plus image buttons, and title and
 * subtitle labels. Its layout is inflated straight into a caller-supplied parent, and that parent
 * becomes the binding's root, so there is no parentless inflate overload.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutIds;
import app.resources4.ViewIds;

public final class CountableFieldBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent the layout was inflated into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageButton minus;

  @NonNull
  public final ImageButton plus;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private CountableFieldBinding(@NonNull View rootView, @NonNull TextView count,
      @NonNull ImageButton minus, @NonNull ImageButton plus, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.count = count;
    this.minus = minus;
    this.plus = plus;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CountableFieldBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the missing view for the
    // message below.
    missingId: {
      id = ViewIds.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = ViewIds.minus;
      ImageButton minus = ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      id = ViewIds.plus;
      ImageButton plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // No cast is made here, so any View is accepted as the root.
      return new CountableFieldBinding(rootView, count, minus, plus, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CountableFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent explicitly, since this inflate has to attach the layout to a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, and bind then runs on parent
    // itself rather than on a separate inflated root.
    inflater.inflate(LayoutIds.widget_countable_field, parent);
    return bind(parent);
  }
}
