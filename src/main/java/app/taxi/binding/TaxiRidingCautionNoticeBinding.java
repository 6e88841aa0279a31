/*
 * Holds the LinearLayout root of the caution notice layout with its required image and text views.
 * inflate creates the layout and calls bind, which looks the two children up in order and fails
 * with a NullPointerException naming the first id not found.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.kakao.taxi.R;

/** Holds the views of layout taxi_riding_caution_child_layout. */
public final class TaxiRidingCautionNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView taxiRidingCautionNoticeImage;

  @NonNull
  public final TextView taxiRidingCautionNoticeText;

  private TaxiRidingCautionNoticeBinding(@NonNull LinearLayout rootView, @NonNull ImageView taxiRidingCautionNoticeImage, @NonNull TextView taxiRidingCautionNoticeText) {
    this.rootView = rootView;
    this.taxiRidingCautionNoticeImage = taxiRidingCautionNoticeImage;
    this.taxiRidingCautionNoticeText = taxiRidingCautionNoticeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxiRidingCautionNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiRidingCautionNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false keeps the returned view as the notice root while still taking
    // layout params from the parent.
    View root = inflater.inflate(R.layout.taxi_riding_caution_child_layout, parent, false);
    // Attaching needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiRidingCautionNoticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so when the image exists but the text view is absent, the
      // break leaves id on taxi_riding_caution_notice_text.
      id = R.id.taxi_riding_caution_notice_image;
      ImageView taxiRidingCautionNoticeImage = ViewBindings.findChildViewById(rootView, id);
      if (taxiRidingCautionNoticeImage == null) {
        break missingId;
      }
      id = R.id.taxi_riding_caution_notice_text;
      TextView taxiRidingCautionNoticeText = ViewBindings.findChildViewById(rootView, id);
      if (taxiRidingCautionNoticeText == null) {
        break missingId;
      }
      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new TaxiRidingCautionNoticeBinding((LinearLayout) rootView, taxiRidingCautionNoticeImage, taxiRidingCautionNoticeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
