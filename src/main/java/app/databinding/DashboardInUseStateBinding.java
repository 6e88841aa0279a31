/*
 * Binds the three views of the in-use dashboard layout: an animated remaining-time indicator and
 * two text views. It follows the same path as the other bindings here: inflate turns the layout
 * into a tree, bind looks up each child by ID, and the private constructor stores the results. Any
 * absent child ends binding with a NullPointerException that names its resource, and the root must
 * be a ConstraintLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;

import com.airbnb.lottie.LottieAnimationView;

public final class DashboardInUseStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView imageRemainingTimeIndicator;

  @NonNull
  public final TextView textRemainingTime;

  @NonNull
  public final TextView textRemainingTimeSubtext;

  private DashboardInUseStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView imageRemainingTimeIndicator, @NonNull TextView textRemainingTime,
      @NonNull TextView textRemainingTimeSubtext) {
    this.rootView = rootView;
    this.imageRemainingTimeIndicator = imageRemainingTimeIndicator;
    this.textRemainingTime = textRemainingTime;
    this.textRemainingTimeSubtext = textRemainingTimeSubtext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardInUseStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardInUseStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout's root. A given parent only
    // supplies layout params, and attaching follows on the next lines when requested.
    View root = inflater.inflate(RentcarLayoutIds.rentcar_fragment_postbooking_dashboard_inuse_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardInUseStateBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup jumps past the return with id still set to the missing view's ID,
    // which the lines below turn into its resource name.
    missingId: {
      id = ViewIds.image_remaining_time_indicator;
      LottieAnimationView imageRemainingTimeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imageRemainingTimeIndicator == null) {
        break missingId;
      }

      id = ViewIds.text_remaining_time;
      TextView textRemainingTime = ViewBindings.findChildViewById(rootView, id);
      if (textRemainingTime == null) {
        break missingId;
      }

      id = ViewIds.text_remaining_time_subtext;
      TextView textRemainingTimeSubtext = ViewBindings.findChildViewById(rootView, id);
      if (textRemainingTimeSubtext == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is of another class.
      return new DashboardInUseStateBinding((ConstraintLayout) rootView, imageRemainingTimeIndicator,
          textRemainingTime, textRemainingTimeSubtext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
