/*
 * Binds the report device information layout: a ConstraintLayout root holding a brand image and
 * three text views. Inflating through either inflate overload leads to bind. bind looks up the
 * image, then the change, device and title texts by id. It stops at the first absent view and
 * throws with that id's name, so a returned binding always has all four views.
 */
package app.binding4;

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

import app.bike.res.IdResources;
import app.bike.res.LayoutResources;

public final class ReportDeviceInformationBinding implements ViewBinding {
  /**
   * The layout root that getRoot returns; the four public views are found below it.
   */
  @NonNull
  private final ConstraintLayout root;

    @NonNull
  public final ImageView imageBrand;

    @NonNull
  public final TextView textChange;

    @NonNull
  public final TextView textDevice;

    @NonNull
  public final TextView textTitle;

  private ReportDeviceInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageBrand, @NonNull TextView textChange, @NonNull TextView textDevice,
      @NonNull TextView textTitle) {
    this.root = rootView;
    this.imageBrand = imageBrand;
    this.textChange = textChange;
    this.textDevice = textDevice;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * No parent is given, so the root stays detached and gets no parent layout params.
   */
  @NonNull
  public static ReportDeviceInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportDeviceInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root comes back even when parent is given, because attachToRoot is false here.
    // When attachToParent is true, the addView call below attaches it to parent, which must then
    // be non-null.
    View root = inflater.inflate(LayoutResources.bike_layout_report_device_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportDeviceInformationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // The four lookups run in field order: image_brand, text_change, text_device, text_title. If
    // text_change and text_title are both absent, only text_change is reported.
    missingId: {
      id = IdResources.image_brand;
      ImageView imageBrand = ViewBindings.findChildViewById(rootView, id);
      if (imageBrand == null) {
        break missingId;
      }

      id = IdResources.text_change;
      TextView textChange = ViewBindings.findChildViewById(rootView, id);
      if (textChange == null) {
        break missingId;
      }

      id = IdResources.text_device;
      TextView textDevice = ViewBindings.findChildViewById(rootView, id);
      if (textDevice == null) {
        break missingId;
      }

      id = IdResources.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; anything else throws ClassCastException before
      // the binding exists.
      return new ReportDeviceInformationBinding((ConstraintLayout) rootView, imageBrand, textChange,
          textDevice, textTitle);
    }
    // id is the last value assigned before the break, so the full resource name in the message is
    // that of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
