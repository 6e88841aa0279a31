/*
 * Binds the four views of the home my-car recall layout to typed fields of one object. inflate
 * builds the view tree and passes its root to bind. bind finds each view by id in a fixed order
 * and stops at the first one missing. If all are found, it builds the binding with the root cast
 * to ConstraintLayout.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res2.LayoutIds;
import app.res2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeMyCarRecallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView homeMyCarRecallList;

  /**
   * The show-more container is itself a ConstraintLayout, found by its own id like the other
   * children rather than taken from the root.
   */
  @NonNull
  public final ConstraintLayout homeMyCarShowMore;

  @NonNull
  public final AppCompatImageView imgHomeMyCarRecall;

  @NonNull
  public final AppCompatTextView tvMyCarShowMore;

  private HomeMyCarRecallBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView homeMyCarRecallList, @NonNull ConstraintLayout homeMyCarShowMore,
      @NonNull AppCompatImageView imgHomeMyCarRecall, @NonNull AppCompatTextView tvMyCarShowMore) {
    this.rootView = rootView;
    this.homeMyCarRecallList = homeMyCarRecallList;
    this.homeMyCarShowMore = homeMyCarShowMore;
    this.imgHomeMyCarRecall = imgHomeMyCarRecall;
    this.tvMyCarShowMore = tvMyCarShowMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeMyCarRecallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeMyCarRecallBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout params while still
    // returning the inflated root itself. Attaching is done by addView, so the same root reaches
    // bind either way.
    View root = inflater.inflate(LayoutIds.layout_home_my_car_recall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeMyCarRecallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.home_my_car_recall_list;
      RecyclerView homeMyCarRecallList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (homeMyCarRecallList == null) {
        break missingId;
      }

      id = ViewIds.home_my_car_show_more;
      ConstraintLayout homeMyCarShowMore = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (homeMyCarShowMore == null) {
        break missingId;
      }

      id = ViewIds.img_home_my_car_recall;
      AppCompatImageView imgHomeMyCarRecall =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgHomeMyCarRecall == null) {
        break missingId;
      }

      id = ViewIds.tv_my_car_show_more;
      AppCompatTextView tvMyCarShowMore = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMyCarShowMore == null) {
        break missingId;
      }

      return new HomeMyCarRecallBinding((ConstraintLayout) rootView, homeMyCarRecallList,
          homeMyCarShowMore, imgHomeMyCarRecall, tvMyCarShowMore);
    }
    // Reached only by a break, with id holding the failed lookup. For example, it holds
    // ViewIds.tv_my_car_show_more when the first three views exist but that text view does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
