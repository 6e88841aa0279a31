/*
 * Binds one row of the snack order history list: a LinearLayout root with the more button, the
 * summary block and four text views. inflate always inflates unattached, adds to the parent only
 * when asked and calls bind. bind looks the six ids up in order and throws on the first one
 * missing. A list adapter would typically inflate it with its parent and attachToParent false.
 */
package com.kakao.snack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.kakao.taxi.R;

/** Holds the views of layout snack_item_history. */
public final class SnackItemHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnMore;

  @NonNull
  public final LinearLayout llSummaryInfo;

  @NonNull
  public final TextView tvCost;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPaymentMethod;

  @NonNull
  public final TextView tvTags;

  /**
   * Private; only bind constructs it, after all six views were found.
   */
  private SnackItemHistoryBinding(@NonNull LinearLayout rootView, @NonNull Button btnMore, @NonNull LinearLayout llSummaryInfo, @NonNull TextView tvCost, @NonNull TextView tvDate, @NonNull TextView tvPaymentMethod, @NonNull TextView tvTags) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.llSummaryInfo = llSummaryInfo;
    this.tvCost = tvCost;
    this.tvDate = tvDate;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvTags = tvTags;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackItemHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false to the inflater so the row root comes back, and addView
    // below attaches it only on request.
    View root = inflater.inflate(R.layout.snack_item_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackItemHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is btn_more, ll_summary_info, tv_cost, tv_date, tv_payment_method, tv_tags. A
      // row missing tv_cost and tv_tags reports tv_cost.
      id = R.id.btn_more;
      Button btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }
      id = R.id.ll_summary_info;
      LinearLayout llSummaryInfo = ViewBindings.findChildViewById(rootView, id);
      if (llSummaryInfo == null) {
        break missingId;
      }
      id = R.id.tv_cost;
      TextView tvCost = ViewBindings.findChildViewById(rootView, id);
      if (tvCost == null) {
        break missingId;
      }
      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }
      id = R.id.tv_payment_method;
      TextView tvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethod == null) {
        break missingId;
      }
      // Last lookup; reaching it means the other five views exist.
      id = R.id.tv_tags;
      TextView tvTags = ViewBindings.findChildViewById(rootView, id);
      if (tvTags == null) {
        break missingId;
      }
      // Casts the row root to LinearLayout, which throws ClassCastException if the layout's root
      // type changes.
      return new SnackItemHistoryBinding((LinearLayout) rootView, btnMore, llSummaryInfo, tvCost, tvDate, tvPaymentMethod, tvTags);
    }
    // getResourceName gives the package:id/entry name of the id that broke out, used in the
    // exception below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
