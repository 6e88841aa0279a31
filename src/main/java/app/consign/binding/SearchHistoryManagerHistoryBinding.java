/*
 * Wraps the consign_header_search_history_manager_history layout, a ConstraintLayout root holding
 * a single required TextView, tvContent. Both inflate overloads inflate without attaching, add the
 * root to the parent by hand when asked, and hand it to bind. bind returns a holder only if
 * tv_content is found and throws otherwise.
 */
package app.consign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.consign.res.IdRes;
import app.consign.res.LayoutRes;

public final class SearchHistoryManagerHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvContent;

  /**
   * Private, so instances come only from bind after tvContent has been found.
   */
  private SearchHistoryManagerHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to a null parent and attachToParent false; the root stays unattached.
   */
  @NonNull
  public static SearchHistoryManagerHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHistoryManagerHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the ConstraintLayout root rather than the
    // parent.
    View root = inflater.inflate(LayoutRes.consign_header_search_history_manager_history, parent, false);
    // When true, parent must not be null because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHistoryManagerHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // A break from this block skips the return and continues at the throw.
    missingId: {
      id = IdRes.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other view type fails this cast with
      // ClassCastException.
      return new SearchHistoryManagerHistoryBinding((ConstraintLayout) rootView, tvContent);
    }
    // tv_content is the only id that can fail, so its full resource name is always the one
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
