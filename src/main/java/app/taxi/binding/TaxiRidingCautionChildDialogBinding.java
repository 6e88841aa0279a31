/*
 * Wraps the FrameLayout root of the child caution header and its one required title TextView.
 * inflate builds the layout and passes its root to bind, which either returns the binding or
 * throws a NullPointerException naming the title's id.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.kakao.taxi.R;

/** Holds the views of layout taxi_riding_caution_child_header_layout. */
public final class TaxiRidingCautionChildDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView taxiRidingCautionChildDialogTitle;

  private TaxiRidingCautionChildDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView taxiRidingCautionChildDialogTitle) {
    this.rootView = rootView;
    this.taxiRidingCautionChildDialogTitle = taxiRidingCautionChildDialogTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxiRidingCautionChildDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiRidingCautionChildDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here, so inflate returns the header's root and not
    // the parent.
    View root = inflater.inflate(R.layout.taxi_riding_caution_child_header_layout, parent, false);
    // attachToParent needs a non-null parent, because addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiRidingCautionChildDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, a break always leaves id on the title.
      id = R.id.taxi_riding_caution_child_dialog_title;
      TextView taxiRidingCautionChildDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (taxiRidingCautionChildDialogTitle == null) {
        break missingId;
      }
      // The root has to be a FrameLayout, or this cast throws ClassCastException.
      return new TaxiRidingCautionChildDialogBinding((FrameLayout) rootView, taxiRidingCautionChildDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
