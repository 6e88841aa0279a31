/*
 * Wraps the views of one inflated list item whose root is a LinearLayout holding one required
 * TextView. Both inflate overloads hand the new tree to bind, which finds that TextView or throws
 * with its resource name, and the private constructor leaves bind as the only way to get an
 * instance.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TaxiBlueFranchisorItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView tvBlueFranchisorItem;

  private TaxiBlueFranchisorItemBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView tvBlueFranchisorItem) {
    this.rootLayout = rootLayout;
    this.tvBlueFranchisorItem = tvBlueFranchisorItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TaxiBlueFranchisorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiBlueFranchisorItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach set to false so it can supply layout params without adding the
    // view; attaching happens below, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutRes.taxi_item_blue_franchisor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiBlueFranchisorItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = ViewIds.tv_blue_franchisor_item;
      TextView tvBlueFranchisorItem = ViewBindings.findChildViewById(rootView, id);
      if (tvBlueFranchisorItem == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new TaxiBlueFranchisorItemBinding((LinearLayout) rootView, tvBlueFranchisorItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
