/*
 * Wraps the consign_header_search_history_manager_recommend layout, a ConstraintLayout root
 * holding three required views: a SwitchMaterialRenbeza toggle and two TextViews. Inflation always
 * ends in bind, which checks cb_toggle, tv_recommend_guide and tv_title in that order and throws
 * at the first one missing. Only a fully resolved set reaches the constructor, so none of the
 * final fields can be null.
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

import com.kakao.t.library.theme.widget.SwitchMaterialRenbeza;

public final class SearchHistoryManagerRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchMaterialRenbeza cbToggle;

  @NonNull
  public final TextView tvRecommendGuide;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the three references from bind as given; private so bind's null checks cannot be
   * bypassed.
   */
  private SearchHistoryManagerRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchMaterialRenbeza cbToggle, @NonNull TextView tvRecommendGuide,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbToggle = cbToggle;
    this.tvRecommendGuide = tvRecommendGuide;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attachment.
   */
  @NonNull
  public static SearchHistoryManagerRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHistoryManagerRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so root is the layout's own ConstraintLayout; the parent
    // only shapes its layout params.
    View root = inflater.inflate(LayoutRes.consign_header_search_history_manager_recommend, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHistoryManagerRecommendBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // Any break skips the return and goes to the throw, with id holding whichever of the three
    // lookups failed.
    missingId: {
      // Order decides the error: if cb_toggle and tv_title are both absent, only cb_toggle is
      // reported.
      id = IdRes.cb_toggle;
      SwitchMaterialRenbeza cbToggle = ViewBindings.findChildViewById(rootView, id);
      if (cbToggle == null) {
        break missingId;
      }

      id = IdRes.tv_recommend_guide;
      TextView tvRecommendGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendGuide == null) {
        break missingId;
      }

      id = IdRes.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all three views were found; the ConstraintLayout cast throws
      // ClassCastException for any other root type.
      return new SearchHistoryManagerRecommendBinding((ConstraintLayout) rootView, cbToggle,
          tvRecommendGuide, tvTitle);
    }
    // Converts the failed id to its full resource name, for example one ending in id/tv_title when
    // only the title is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
