/*
 * Binds the home notice card layout, whose root is a CardView, to typed fields for its four child
 * views. Instances come from inflate, or from bind on a view already in a tree, as
 * HomeTabMyCarBinding does for its included notice layout. bind finds each child by id and throws
 * if one is absent.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import app.res2.LayoutIds;
import app.res2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeNoticeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView newNoticeType;

  @NonNull
  public final ImageView noticeDetail;

  /**
   * Held as a plain View, so bind accepts any view type under notice_divider and performs no cast
   * for it.
   */
  @NonNull
  public final View noticeDivider;

  @NonNull
  public final TextView noticeTitle;

  private HomeNoticeBinding(@NonNull CardView rootView, @NonNull AppCompatTextView newNoticeType,
      @NonNull ImageView noticeDetail, @NonNull View noticeDivider,
      @NonNull TextView noticeTitle) {
    this.rootView = rootView;
    this.newNoticeType = newNoticeType;
    this.noticeDetail = noticeDetail;
    this.noticeDivider = noticeDivider;
    this.noticeTitle = noticeTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeNoticeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the call returns the inflated card. When attachToParent is true the
    // card is added to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(LayoutIds.layout_home_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeNoticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.new_notice_type;
      AppCompatTextView newNoticeType = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (newNoticeType == null) {
        break missingId;
      }

      id = ViewIds.notice_detail;
      ImageView noticeDetail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (noticeDetail == null) {
        break missingId;
      }

      id = ViewIds.notice_divider;
      View noticeDivider = ViewBindings.findChildViewById(rootView, id);
      if (noticeDivider == null) {
        break missingId;
      }

      id = ViewIds.notice_title;
      TextView noticeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noticeTitle == null) {
        break missingId;
      }

      return new HomeNoticeBinding((CardView) rootView, newNoticeType, noticeDetail, noticeDivider,
          noticeTitle);
    }
    // Converts the int id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
