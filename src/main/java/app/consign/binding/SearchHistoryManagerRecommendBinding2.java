/*
 * Binds the consign_item_search_history_manager_recommend layout, a ConstraintLayout root holding
 * a check box and four text views: detail, phoneNumber, subtitle and title. Both inflate overloads
 * end in bind, which looks the five children up in a fixed order and creates the binding only when
 * all of them are present.
 */
package app.consign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.consign.res.IdRes;
import app.consign.res.LayoutRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchHistoryManagerRecommendBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private SearchHistoryManagerRecommendBinding2(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox check, @NonNull TextView detail, @NonNull TextView phoneNumber,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.check = check;
    this.detail = detail;
    this.phoneNumber = phoneNumber;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHistoryManagerRecommendBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHistoryManagerRecommendBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent here with attachToRoot false applies its layout params without attaching. The
    // addView below dereferences parent, so it must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutRes.consign_item_search_history_manager_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHistoryManagerRecommendBinding2 bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // Each lookup stores its ID before searching, so a break leaves id pointing at the view that
      // was absent.
      id = IdRes.check;
      CheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = IdRes.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = IdRes.phone_number;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = IdRes.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = IdRes.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new SearchHistoryManagerRecommendBinding2((ConstraintLayout) rootView, check, detail,
          phoneNumber, subtitle, title);
    }
    // Example: if check, detail and phone_number are found but subtitle is not, the break skips
    // title and the message names subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
