/*
 * Fills the trip detail dialog from a DrivingViewModel. inflate inflates the dialog layout and
 * passes its root to bind, which finds the six views by id and fails if any one is missing.
 * setLifecycleOwner has to run before setViewModel, because setViewModel subscribes to the driver
 * and booking LiveData only when both are non-null at that call. The close button gets no listener
 * here, so whoever shows the dialog has to wire it.
 */
package ks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.taxi.R;

import drivingviewmodel.DrivingViewModel;

/**
 * Binding for splyt_dialog_trip_detail: the trip of the older splyt riding screen once a new
 * driver is assigned, with the driver, the car, the pickup and the destination, and the close
 * button. With a lifecycle owner set first, setting the view model shows its booking.
 */
public final class DialogBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDriverName;

  @NonNull
  public final TextView tvCarModel;

  @NonNull
  public final TextView tvCarNumber;

  @NonNull
  public final TextView tvOrigin;

  @NonNull
  public final TextView tvDestination;

  @NonNull
  public final Button close;

  @Nullable
  private LifecycleOwner lifecycleOwner;

  @Nullable
  private DrivingViewModel viewModel;

  private DialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDriverName,
      @NonNull TextView tvCarModel, @NonNull TextView tvCarNumber, @NonNull TextView tvOrigin,
      @NonNull TextView tvDestination, @NonNull Button close) {
    this.rootView = rootView;
    this.tvDriverName = tvDriverName;
    this.tvCarModel = tvCarModel;
    this.tvCarNumber = tvCarNumber;
    this.tvOrigin = tvOrigin;
    this.tvDestination = tvDestination;
    this.close = close;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @Nullable
  public LifecycleOwner getLifecycleOwner() {
    return lifecycleOwner;
  }

  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    this.lifecycleOwner = lifecycleOwner;
  }

  @Nullable
  public DrivingViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Returns without observing when either the view model or the owner is null; a view model set
   * before the owner is stored but never shown.
   */
  public void setViewModel(@Nullable DrivingViewModel viewModel) {
    this.viewModel = viewModel;
    if (viewModel == null || lifecycleOwner == null) {
      return;
    }
    viewModel.getDriverLiveData().observe(lifecycleOwner, driver -> {
      tvDriverName.setText(driver == null ? null : driver.getFirstName());
      // Make and model are joined by one space, so make A and model B read as "A B"; a null driver
      // clears the line.
      tvCarModel.setText(driver == null ? null : driver.getMake() + " " + driver.getModel());
      tvCarNumber.setText(driver == null ? null : driver.getCarNumber());
    });
    viewModel.getBookingLiveData().observe(lifecycleOwner, booking -> {
      // Origin and destination are rewritten from the pickup and dropoff addresses on every
      // booking the LiveData delivers while the owner is active.
      tvOrigin.setText(booking.getPickup().getAddress());
      tvDestination.setText(booking.getDropoff().getAddress());
    });
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached but with the parent's layout params; the root is added to the parent only
    // when attachToParent is true and the parent is non-null.
    View root = inflater.inflate(R.layout.splyt_dialog_trip_detail, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBinding bind(@NonNull View rootView) {
    TextView tvDriverName = ViewBindings.findChildViewById(rootView, R.id.tv_driver_name);
    TextView tvCarModel = ViewBindings.findChildViewById(rootView, R.id.tv_car_model);
    TextView tvCarNumber = ViewBindings.findChildViewById(rootView, R.id.tv_car_number);
    TextView tvOrigin = ViewBindings.findChildViewById(rootView, R.id.tv_origin);
    TextView tvDestination = ViewBindings.findChildViewById(rootView, R.id.tv_destination);
    Button close = ViewBindings.findChildViewById(rootView, R.id.close);
    if (tvDriverName == null || tvCarModel == null || tvCarNumber == null || tvOrigin == null
        || tvDestination == null || close == null) {
      // Any missing view aborts the bind with this message naming the layout.
      throw new NullPointerException("Missing required view in splyt_dialog_trip_detail");
    }
    // The root must itself be a LinearLayout, or this cast throws ClassCastException.
    return new DialogBinding((LinearLayout) rootView, tvDriverName, tvCarModel, tvCarNumber,
        tvOrigin, tvDestination, close);
  }
}
