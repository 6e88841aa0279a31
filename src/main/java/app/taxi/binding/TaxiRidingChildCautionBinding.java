/*
 * Binds the LinearLayout root of the bottom section of the child caution dialog to its required
 * checkbox and confirm view, which is a plain TextView here. inflate creates the layout and passes
 * its root to bind, which checks the two children in order and throws a NullPointerException
 * naming the first missing id.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.kakao.taxi.R;

/** Holds the views of layout taxi_riding_caution_child_bottom_layout. */
public final class TaxiRidingChildCautionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox taxiRidingChildCautionCheckbox;

  @NonNull
  public final TextView taxiRidingChildCautionConfirmBtn;

  private TaxiRidingChildCautionBinding(@NonNull LinearLayout rootView, @NonNull CheckBox taxiRidingChildCautionCheckbox, @NonNull TextView taxiRidingChildCautionConfirmBtn) {
    this.rootView = rootView;
    this.taxiRidingChildCautionCheckbox = taxiRidingChildCautionCheckbox;
    this.taxiRidingChildCautionConfirmBtn = taxiRidingChildCautionConfirmBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxiRidingChildCautionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiRidingChildCautionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root comes back, not the parent; attaching is done
    // by addView below.
    View root = inflater.inflate(R.layout.taxi_riding_caution_child_bottom_layout, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiRidingChildCautionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is stored before each lookup; if the checkbox exists but the confirm view does not,
      // the break leaves id on taxi_riding_child_caution_confirm_btn.
      id = R.id.taxi_riding_child_caution_checkbox;
      CheckBox taxiRidingChildCautionCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (taxiRidingChildCautionCheckbox == null) {
        break missingId;
      }
      id = R.id.taxi_riding_child_caution_confirm_btn;
      TextView taxiRidingChildCautionConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (taxiRidingChildCautionConfirmBtn == null) {
        break missingId;
      }
      // The root has to be a LinearLayout, or this cast throws ClassCastException.
      return new TaxiRidingChildCautionBinding((LinearLayout) rootView, taxiRidingChildCautionCheckbox, taxiRidingChildCautionConfirmBtn);
    }
    // getResourceName gives the full name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
