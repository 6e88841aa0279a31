/*
 * Gives typed access to a permission request screen made of a LinearLayout root holding a logo,
 * three message views, two bullet views, a RecyclerView of permissions, a proceed button and two
 * Guidelines. Both inflate overloads funnel into bind, which resolves all ten children by ID and
 * only then calls the private constructor, so an instance exists only when every child was found.
 * A failed lookup ends bind at the first missing ID in the order the lookups run, and that ID's
 * resource name goes into the thrown exception.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.res2.LayoutIds;
import app.res2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PermissionRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bullet1;

  @NonNull
  public final TextView bullet2;

  /**
   * The start and end guidelines are bound like any other child, so a layout lacking either fails
   * bind.
   */
  @NonNull
  public final Guideline end;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView message1;

  @NonNull
  public final TextView message2;

  /**
   * No adapter is set on this list here; callers must supply one.
   */
  @NonNull
  public final RecyclerView permissions;

  @NonNull
  public final Button proceed;

  @NonNull
  public final Guideline start;

  private PermissionRequestBinding(@NonNull LinearLayout rootView, @NonNull TextView bullet1,
      @NonNull TextView bullet2, @NonNull Guideline end, @NonNull ImageView logo,
      @NonNull TextView message, @NonNull TextView message1, @NonNull TextView message2,
      @NonNull RecyclerView permissions, @NonNull Button proceed, @NonNull Guideline start) {
    this.rootView = rootView;
    this.bullet1 = bullet1;
    this.bullet2 = bullet2;
    this.end = end;
    this.logo = logo;
    this.message = message;
    this.message1 = message1;
    this.message2 = message2;
    this.permissions = permissions;
    this.proceed = proceed;
    this.start = start;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params without adding the
    // view; when asked, the root is added afterwards and the same bind path runs either way.
    View root = inflater.inflate(LayoutIds.home_permission_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionRequestBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the error below can name the missing view.
    int id;
    missingId: {
      id = ViewIds.bullet1;
      TextView bullet1 = ViewBindings.findChildViewById(rootView, id);
      if (bullet1 == null) {
        break missingId;
      }

      id = ViewIds.bullet2;
      TextView bullet2 = ViewBindings.findChildViewById(rootView, id);
      if (bullet2 == null) {
        break missingId;
      }

      id = ViewIds.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = ViewIds.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = ViewIds.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = ViewIds.message1;
      TextView message1 = ViewBindings.findChildViewById(rootView, id);
      if (message1 == null) {
        break missingId;
      }

      id = ViewIds.message2;
      TextView message2 = ViewBindings.findChildViewById(rootView, id);
      if (message2 == null) {
        break missingId;
      }

      id = ViewIds.permissions;
      RecyclerView permissions = ViewBindings.findChildViewById(rootView, id);
      if (permissions == null) {
        break missingId;
      }

      id = ViewIds.proceed;
      Button proceed = ViewBindings.findChildViewById(rootView, id);
      if (proceed == null) {
        break missingId;
      }

      id = ViewIds.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout, even after every child
      // was found.
      return new PermissionRequestBinding((LinearLayout) rootView, bullet1, bullet2, end, logo,
          message, message1, message2, permissions, proceed, start);
    }
    // Reached only through a break, so id holds the first lookup that returned null; if both
    // message1 and proceed were absent, the message names message1, since it is looked up earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
