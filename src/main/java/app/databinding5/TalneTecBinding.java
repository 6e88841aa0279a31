/*
 * Binds the talnetec activity layout: a FrameLayout root holding two FrameLayout children with ids
 * map_container and search_list_container. inflate creates the tree, attaches it when asked and
 * calls bind, which requires both children before building the binding.
 */
package app.databinding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Binding for logistics_activity_talnetec.xml. */
public final class TalneTecBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final FrameLayout searchListContainer;

  private TalneTecBinding(@NonNull FrameLayout root, @NonNull FrameLayout mapContainer, @NonNull FrameLayout searchListContainer) {
    this.root = root;
    this.mapContainer = mapContainer;
    this.searchListContainer = searchListContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static TalneTecBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is returned detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TalneTecBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.kakao.taxi.R.layout.logistics_activity_talnetec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TalneTecBinding bind(@NonNull View rootView) {
    int id;
    // map_container is searched first; if both children are absent the exception names
    // map_container, and if only search_list_container is absent it names that one.
    missingId: {
      id = com.kakao.taxi.R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.search_list_container;
      FrameLayout searchListContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchListContainer == null) {
        break missingId;
      }

      // All three views are FrameLayouts; the root cast fails with ClassCastException for any
      // other root type.
      return new TalneTecBinding((FrameLayout) rootView, mapContainer, searchListContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
