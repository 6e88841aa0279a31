/*
 * Wraps the booking-complete layout in an object holding typed references to its seven required
 * children, one of them the nested CompleteEvaluateBinding. Both inflate overloads end in bind,
 * and bind can also be called on a view tree that already exists. Because bind fails at the first
 * missing child, every public field of a built binding is non-null.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.taxi.R;

public final class BookingCompleteFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView descriptionDot;

  @NonNull
  public final TextView detailInfo;

  @NonNull
  public final Button home;

  @NonNull
  public final ImageView ivCar;

  /**
   * Holds a binding for an included layout rather than a plain view, so that layout's children are
   * reached through this object's fields.
   */
  @NonNull
  public final CompleteEvaluateBinding layoutEvaluate;

  @NonNull
  public final TextView message;

  private BookingCompleteFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull ImageView descriptionDot,
      @NonNull TextView detailInfo, @NonNull Button home, @NonNull ImageView ivCar,
      @NonNull CompleteEvaluateBinding layoutEvaluate, @NonNull TextView message) {
    this.rootView = rootView;
    this.description = description;
    this.descriptionDot = descriptionDot;
    this.detailInfo = detailInfo;
    this.home = home;
    this.ivCar = ivCar;
    this.layoutEvaluate = layoutEvaluate;
    this.message = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookingCompleteFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Each lookup sets id first, so a break leaves id holding the ID just tried; the block cannot
    // end normally because its last statement returns.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_dot;
      ImageView descriptionDot = ViewBindings.findChildViewById(rootView, id);
      if (descriptionDot == null) {
        break missingId;
      }

      id = R.id.detail_info;
      TextView detailInfo = ViewBindings.findChildViewById(rootView, id);
      if (detailInfo == null) {
        break missingId;
      }

      id = R.id.home;
      Button home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.iv_car;
      ImageView ivCar = ViewBindings.findChildViewById(rootView, id);
      if (ivCar == null) {
        break missingId;
      }

      id = R.id.layout_evaluate;
      View layoutEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (layoutEvaluate == null) {
        break missingId;
      }
      // Binding the included layout checks that layout's own required children, so a child missing
      // there throws from CompleteEvaluateBinding.bind and not from this method.
      CompleteEvaluateBinding binding_layoutEvaluate = CompleteEvaluateBinding.bind(layoutEvaluate);

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when every
      // child was found.
      return new BookingCompleteFragmentBinding((ConstraintLayout) rootView, description,
          descriptionDot, detailInfo, home, ivCar, binding_layoutEvaluate, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BookingCompleteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookingCompleteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root that bind needs rather
    // than parent. When attachToParent is true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_booking_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
