/*
 * Binds a search-result row made of a title, a subtitle and a set button inside a RelativeLayout
 * root. inflate builds the row from its layout, optionally attaches it to a parent and passes the
 * row to bind. bind looks up the set button, subtitle and title in that order and throws on the
 * first one missing.
 */
package app.placesearch.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.taxi.R;

public final class SearchResultItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final Button set;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private SearchResultItemBinding(@NonNull RelativeLayout root, @NonNull Button set,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.root = root;
    this.set = set;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached row: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the row itself, not parent. parent only contributes layout params, and
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.place_search_search_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.set;
      Button set = ViewBindings.findChildViewById(rootView, id);
      if (set == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Requires the row root to be a RelativeLayout, otherwise a ClassCastException is thrown.
      return new SearchResultItemBinding((RelativeLayout) rootView, set, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
