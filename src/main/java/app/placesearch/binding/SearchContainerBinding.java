/*
 * Binds the search container that holds a result list, an empty-history label and an embedded
 * empty-results view. inflate attaches the layout's views to the caller's parent and binds that
 * parent. bind finds the three children and wraps the empty-results view in its own
 * SearchResultEmptyBinding, so its button is reached through vwSearchEmpty.
 */
package app.placesearch.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.taxi.R;

public final class SearchContainerBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvHistoryEmpty;

  @NonNull
  public final SearchResultEmptyBinding vwSearchEmpty;

  private SearchContainerBinding(@NonNull View root, @NonNull RecyclerView rvList,
      @NonNull TextView tvHistoryEmpty, @NonNull SearchResultEmptyBinding vwSearchEmpty) {
    this.root = root;
    this.rvList = rvList;
    this.tvHistoryEmpty = tvHistoryEmpty;
    this.vwSearchEmpty = vwSearchEmpty;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static SearchContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejected up front because the layout is attached into parent and parent itself is then bound
    // as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.place_search_widget_search_container, parent);
    return bind(parent);
  }

  @NonNull
  public static SearchContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_history_empty;
      TextView tvHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryEmpty == null) {
        break missingId;
      }

      id = R.id.vw_search_empty;
      // Looked up as a plain View since only the nested binding needs its concrete type.
      View vwSearchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vwSearchEmpty == null) {
        break missingId;
      }
      // A failure inside this nested bind throws with the nested view's missing ID, outside this
      // method's labeled block.
      SearchResultEmptyBinding binding_vwSearchEmpty = SearchResultEmptyBinding.bind(vwSearchEmpty);

      return new SearchContainerBinding(rootView, rvList, tvHistoryEmpty, binding_vwSearchEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
