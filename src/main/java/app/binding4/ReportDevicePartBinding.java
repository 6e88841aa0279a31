/*
 * Binds the report device part layout, whose root is itself the single TextView it exposes.
 * inflate reads the layout and hands the root to bind. bind checks the root against null and wraps
 * it as it is, with no child lookup.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.bike.res.LayoutResources;

public final class ReportDevicePartBinding implements ViewBinding {
  @NonNull
  private final TextView root;

    @NonNull
  public final TextView text;

  private ReportDevicePartBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.root = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static ReportDevicePartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportDevicePartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResources.bike_layout_report_device_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportDevicePartBinding bind(@NonNull View rootView) {
    // No child lookup runs that would fail on a null root, so the null check is made here and
    // names rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the text.
    TextView text = (TextView) rootView;

    // root and text refer to the same TextView. A root of any other view type fails the cast with
    // ClassCastException.
    return new ReportDevicePartBinding((TextView) rootView, text);
  }
}
