/*
 * Shows a DrivingViewModel's driver in the driver detail dialog. inflate or bind builds the
 * binding, and bind fails if any of the four views is missing. setLifecycleOwner must come before
 * setViewModel, which is the only call that subscribes to the driver LiveData. This binding reads
 * no booking, and it leaves the close button's listener to the caller.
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
 * Binding for splyt_dialog_driver_detail: the driver of the older splyt riding screen, with the
 * car and its number, and the close button. With a lifecycle owner set first, setting the view
 * model shows its driver.
 */
public final class DriverDetailBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDriverName;

  @NonNull
  public final TextView tvCarModel;

  @NonNull
  public final TextView tvCarNumber;

  @NonNull
  public final Button close;

  @Nullable
  private LifecycleOwner lifecycleOwner;

  @Nullable
  private DrivingViewModel viewModel;

  private DriverDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDriverName,
      @NonNull TextView tvCarModel, @NonNull TextView tvCarNumber, @NonNull Button close) {
    this.rootView = rootView;
    this.tvDriverName = tvDriverName;
    this.tvCarModel = tvCarModel;
    this.tvCarNumber = tvCarNumber;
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

  public void setViewModel(@Nullable DrivingViewModel viewModel) {
    this.viewModel = viewModel;
    // Either null ends the call right after the view model is stored, so no observer is added.
    if (viewModel == null || lifecycleOwner == null) {
      return;
    }
    // Each emitted driver rewrites all three texts, and a null driver empties them.
    viewModel.getDriverLiveData().observe(lifecycleOwner, driver -> {
      tvDriverName.setText(driver == null ? null : driver.getFirstName());
      // Make and model are joined by one space: make A with model B gives "A B".
      tvCarModel.setText(driver == null ? null : driver.getMake() + " " + driver.getModel());
      tvCarNumber.setText(driver == null ? null : driver.getCarNumber());
    });
  }

  @NonNull
  public static DriverDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriverDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached; it is added to the parent only when attachToParent is true
    // and a parent is given.
    View root = inflater.inflate(R.layout.splyt_dialog_driver_detail, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriverDetailBinding bind(@NonNull View rootView) {
    TextView tvDriverName = ViewBindings.findChildViewById(rootView, R.id.tv_driver_name);
    TextView tvCarModel = ViewBindings.findChildViewById(rootView, R.id.tv_car_model);
    TextView tvCarNumber = ViewBindings.findChildViewById(rootView, R.id.tv_car_number);
    Button close = ViewBindings.findChildViewById(rootView, R.id.close);
    if (tvDriverName == null || tvCarModel == null || tvCarNumber == null || close == null) {
      // One missing view fails the bind, with a message naming the layout.
      throw new NullPointerException("Missing required view in splyt_dialog_driver_detail");
    }
    // Casting throws ClassCastException if the root is not a LinearLayout.
    return new DriverDetailBinding((LinearLayout) rootView, tvDriverName, tvCarModel, tvCarNumber,
        close);
  }
}
