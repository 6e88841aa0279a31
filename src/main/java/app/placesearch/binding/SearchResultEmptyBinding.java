/*
 * Binds the empty search-result view, whose only bound child is the suggest-new-place button. It
 * can be inflated on its own or bound to an existing view, as SearchContainerBinding does for its
 * embedded empty view.
 */
package app.placesearch.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.taxi.R;

public final class SearchResultEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button suggestNewPlace;

  private SearchResultEmptyBinding(@NonNull ConstraintLayout root,
      @NonNull Button suggestNewPlace) {
    this.root = root;
    this.suggestNewPlace = suggestNewPlace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchResultEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is this layout's root. Adding it to
    // parent is done separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.place_search_search_result_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultEmptyBinding bind(@NonNull View rootView) {
    int id = R.id.suggest_new_place;
    Button suggestNewPlace = ViewBindings.findChildViewById(rootView, id);
    if (suggestNewPlace == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ConstraintLayout or the cast throws a ClassCastException.
    return new SearchResultEmptyBinding((ConstraintLayout) rootView, suggestNewPlace);
  }
}
