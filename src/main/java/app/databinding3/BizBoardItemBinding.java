/*
 * Gives typed access to a layout whose ConstraintLayout root holds an info icon and a MediaAdView.
 * Both inflate overloads build the view tree and pass it to bind, which looks each required child
 * up by id and either returns a binding holding all of them or throws, naming the first one not
 * found.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.kakao.fenvovo.ads.media.MediaAdView;

import app.res2.LayoutIds;
import app.res2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BizBoardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView adInfoIcon;

  @NonNull
  public final MediaAdView mavFenvovoContainer;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private BizBoardItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView adInfoIcon,
      @NonNull MediaAdView mavFenvovoContainer) {
    this.root = root;
    this.adInfoIcon = adInfoIcon;
    this.mavFenvovoContainer = mavFenvovoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static BizBoardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizBoardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns the new root, not the parent. The parent still
    // supplies layout params, and attaching is done by hand below, which then needs a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.home_home_home_biz_board_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizBoardItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    // Lookups run in a fixed order, so a layout missing both views reports ad_info_icon.
    missingId: {
      id = ViewIds.ad_info_icon;
      ImageView adInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (adInfoIcon == null) {
        break missingId;
      }

      id = ViewIds.mav_fenvovo_container;
      MediaAdView mavFenvovoContainer = ViewBindings.findChildViewById(rootView, id);
      if (mavFenvovoContainer == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new BizBoardItemBinding((ConstraintLayout) rootView, adInfoIcon, mavFenvovoContainer);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
