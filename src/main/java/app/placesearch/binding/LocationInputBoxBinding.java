/*
 * Holds direct references to the views of the location input box, so callers can reach them
 * without repeated lookups. Callers get an instance only through inflate or bind. inflate adds the
 * layout's views into an existing parent and binds that parent. bind works on a view that already
 * holds those children. bind resolves all ten child views by ID and builds the instance only when
 * each one is found; otherwise it throws a NullPointerException naming the first missing ID. All
 * fields are final and set once in the private constructor.
 */
package app.placesearch.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.taxi.R;

public final class LocationInputBoxBinding implements ViewBinding {
  /**
   * The view passed to bind. After inflate this is the caller's parent, not a view created here.
   */
  @NonNull
  private final View root;

  @NonNull
  public final TextView btnCustomRight;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnMic;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ConstraintLayout iconWrapper;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvInput;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvWayPointNumber;

  @NonNull
  public final FrameLayout vgRightControl;

  private LocationInputBoxBinding(@NonNull View root, @NonNull TextView btnCustomRight,
      @NonNull ImageButton btnDelete, @NonNull ImageButton btnMic, @NonNull EditText etInput,
      @NonNull ConstraintLayout iconWrapper, @NonNull ImageView ivIcon, @NonNull TextView tvInput,
      @NonNull TextView tvSource, @NonNull TextView tvWayPointNumber,
      @NonNull FrameLayout vgRightControl) {
    this.root = root;
    this.btnCustomRight = btnCustomRight;
    this.btnDelete = btnDelete;
    this.btnMic = btnMic;
    this.etInput = etInput;
    this.iconWrapper = iconWrapper;
    this.ivIcon = ivIcon;
    this.tvInput = tvInput;
    this.tvSource = tvSource;
    this.tvWayPointNumber = tvWayPointNumber;
    this.vgRightControl = vgRightControl;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static LocationInputBoxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejected up front because the parent itself becomes the binding's root: the layout is
    // attached into it rather than returned as a standalone view.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the non-null parent, so the inflated views become the
    // parent's children and the returned view is not needed.
    inflater.inflate(R.layout.place_search_widget_location_input_box, parent);
    return bind(parent);
  }

  @NonNull
  public static LocationInputBoxBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so on a break the code after the block reports
    // exactly the view that was not found. Lookups run in field order and stop at the first miss.
    missingId: {
      id = R.id.btn_custom_right;
      TextView btnCustomRight = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomRight == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_mic;
      ImageButton btnMic = ViewBindings.findChildViewById(rootView, id);
      if (btnMic == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.icon_wrapper;
      ConstraintLayout iconWrapper = ViewBindings.findChildViewById(rootView, id);
      if (iconWrapper == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_input;
      TextView tvInput = ViewBindings.findChildViewById(rootView, id);
      if (tvInput == null) {
        break missingId;
      }

      id = R.id.tv_source;
      TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tv_way_point_number;
      TextView tvWayPointNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvWayPointNumber == null) {
        break missingId;
      }

      id = R.id.vg_right_control;
      FrameLayout vgRightControl = ViewBindings.findChildViewById(rootView, id);
      if (vgRightControl == null) {
        break missingId;
      }

      return new LocationInputBoxBinding(rootView, btnCustomRight, btnDelete, btnMic, etInput,
          iconWrapper, ivIcon, tvInput, tvSource, tvWayPointNumber, vgRightControl);
    }
    // getResourceName turns the numeric ID into its resource name for the message, so a missing
    // et_input is reported by that name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
