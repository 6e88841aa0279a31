/*
 * Gives typed access to the single radio button of the auto-pay dialog layout. inflate creates the
 * view and then calls bind, which checks that the button exists.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.taxi.R;

/**
 * Binding for splyt_dialog_call_taxi: the auto-pay choice asked before a splyt booking.
 */
public final class DialogCallTaxiBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rbAutopay;

  /**
   * Private, so only bind builds it, after the null check.
   */
  private DialogCallTaxiBinding(@NonNull LinearLayout rootView, @NonNull RadioButton rbAutopay) {
    this.rootView = rootView;
    this.rbAutopay = rbAutopay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCallTaxiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCallTaxiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens below, and only when a
    // parent was actually given.
    View root = inflater.inflate(R.layout.splyt_dialog_call_taxi, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCallTaxiBinding bind(@NonNull View rootView) {
    RadioButton rbAutopay = ViewBindings.findChildViewById(rootView, R.id.rb_autopay);
    // A missing radio button throws before any binding object exists.
    if (rbAutopay == null) {
      throw new NullPointerException("Missing required view in splyt_dialog_call_taxi");
    }
    // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
    return new DialogCallTaxiBinding((LinearLayout) rootView, rbAutopay);
  }
}
