/*
 * Inflates layout_map_fare_item_detail and holds typed references to its close button, item image,
 * item title, item description and notice list. bind looks up the five views in a fixed order,
 * close first and tv_item_description last, and throws NullPointerException naming the first id it
 * cannot find. Only the three-argument inflate exists, so callers always choose the parent and
 * whether to attach.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.taxi.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for layout_map_fare_item_detail: the product detail panel of the G_TRIP fare sheet
 * (close button, product image, title, description and the list of notices).
 */
public final class MapFareItemDetailBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final ImageView ivItem;

  @NonNull
  public final RecyclerView noticeList;

  @NonNull
  public final TextView tvItem;

  @NonNull
  public final TextView tvItemDescription;

  private MapFareItemDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton close,
      @NonNull ImageView ivItem, @NonNull RecyclerView noticeList, @NonNull TextView tvItem,
      @NonNull TextView tvItemDescription) {
    this.rootView = rootView;
    this.close = close;
    this.ivItem = ivItem;
    this.noticeList = noticeList;
    this.tvItem = tvItem;
    this.tvItemDescription = tvItemDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapFareItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the root gets the parent's layout parameters without being added;
    // attaching then calls addView, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_map_fare_item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapFareItemDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup so the error message can name whichever view was missing.
      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.iv_item;
      ImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      id = R.id.notice_list;
      RecyclerView noticeList = ViewBindings.findChildViewById(rootView, id);
      if (noticeList == null) {
        break missingId;
      }

      id = R.id.tv_item;
      TextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      id = R.id.tv_item_description;
      TextView tvItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDescription == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root type throws ClassCastException.
      return new MapFareItemDetailBinding((ConstraintLayout) rootView, close, ivItem, noticeList,
          tvItem, tvItemDescription);
    }
    // Reached only by a break; with close, iv_item and notice_list found but no tv_item, it names
    // tv_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
