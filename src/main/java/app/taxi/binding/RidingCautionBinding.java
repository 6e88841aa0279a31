/*
 * Binds a small layout of one image view and one text view under a ConstraintLayout root: inflate
 * builds the tree and passes it to bind, which fetches both children by id and fails with a
 * NullPointerException naming whichever id is not found first.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class RidingCautionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView taxiRidingCautionNoticeImage;

  @NonNull
  public final TextView taxiRidingCautionNoticeText;

  private RidingCautionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView taxiRidingCautionNoticeImage,
      @NonNull TextView taxiRidingCautionNoticeText) {
    this.rootView = rootView;
    this.taxiRidingCautionNoticeImage = taxiRidingCautionNoticeImage;
    this.taxiRidingCautionNoticeText = taxiRidingCautionNoticeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RidingCautionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RidingCautionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters here; the root is attached afterwards
    // by addView when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(LayoutRes.taxi_riding_caution_child_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RidingCautionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The image is checked before the text, so if both are absent the message names
    // taxi_riding_caution_notice_image.
    missingId: {
      id = ViewIds.taxi_riding_caution_notice_image;
      ImageView taxiRidingCautionNoticeImage = ViewBindings.findChildViewById(rootView, id);
      if (taxiRidingCautionNoticeImage == null) {
        break missingId;
      }

      id = ViewIds.taxi_riding_caution_notice_text;
      TextView taxiRidingCautionNoticeText = ViewBindings.findChildViewById(rootView, id);
      if (taxiRidingCautionNoticeText == null) {
        break missingId;
      }

      // Both lookups succeeded here; the root must still be a ConstraintLayout or the cast throws
      // ClassCastException.
      return new RidingCautionBinding((ConstraintLayout) rootView, taxiRidingCautionNoticeImage,
          taxiRidingCautionNoticeText);
    }
    // Reached only through a break, with id holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
