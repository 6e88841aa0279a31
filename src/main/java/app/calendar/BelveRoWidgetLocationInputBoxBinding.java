/*
 * Binds the location input box layout, whose views are inflated straight into a caller-supplied
 * parent rather than under a root of their own. inflate requires that parent, inflates the layout
 * into it and binds the parent itself, so getRoot returns the caller's ViewGroup while the eleven
 * fields point at views beneath it. bind can also be called on any view that already holds these
 * children and throws a NullPointerException naming the first absent ID. There is no overload that
 * inflates without a parent or leaves the views detached.
 */
package app.calendar;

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

import app.belvero.res.IdIds;
import app.belvero.res.LayoutIds;

public final class BelveRoWidgetLocationInputBoxBinding implements ViewBinding {
  /**
   * Plain View because it is whatever view was handed to bind, such as the parent from inflate,
   * not a root from the layout; bind never casts it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout btnContainer;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnMap;

  @NonNull
  public final ImageButton btnMic;

  @NonNull
  public final FrameLayout deleteMicBtnContainer;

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

  private BelveRoWidgetLocationInputBoxBinding(@NonNull View rootView,
      @NonNull ConstraintLayout btnContainer, @NonNull ImageButton btnDelete,
      @NonNull ImageButton btnMap, @NonNull ImageButton btnMic,
      @NonNull FrameLayout deleteMicBtnContainer, @NonNull EditText etInput,
      @NonNull ConstraintLayout iconWrapper, @NonNull ImageView ivIcon, @NonNull TextView tvInput,
      @NonNull TextView tvSource, @NonNull TextView tvWayPointNumber) {
    this.rootView = rootView;
    this.btnContainer = btnContainer;
    this.btnDelete = btnDelete;
    this.btnMap = btnMap;
    this.btnMic = btnMic;
    this.deleteMicBtnContainer = deleteMicBtnContainer;
    this.etInput = etInput;
    this.iconWrapper = iconWrapper;
    this.ivIcon = ivIcon;
    this.tvInput = tvInput;
    this.tvSource = tvSource;
    this.tvWayPointNumber = tvWayPointNumber;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Needs parent because the inflated views are added to it and the binding is then built on it.
   */
  @NonNull
  public static BelveRoWidgetLocationInputBoxBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // parent is annotated @NonNull but checked explicitly, so a null fails here with the message
    // "parent" before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent, so the new views become children of
    // parent; the return value is unused because bind is given parent directly.
    inflater.inflate(LayoutIds.integrated_search_widget_location_input_box, parent);
    // Lookups then run over everything under parent, not only the views just inflated.
    return bind(parent);
  }

  @NonNull
  public static BelveRoWidgetLocationInputBoxBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; leaves the block with the ID of the first one missing.
    int id;
    // Order is alphabetical by ID; with btn_mic and tv_input both absent, the message names
    // btn_mic.
    missingId: {
      id = IdIds.btn_container;
      ConstraintLayout btnContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnContainer == null) {
        break missingId;
      }

      id = IdIds.btn_delete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = IdIds.btn_map;
      ImageButton btnMap = ViewBindings.findChildViewById(rootView, id);
      if (btnMap == null) {
        break missingId;
      }

      id = IdIds.btn_mic;
      ImageButton btnMic = ViewBindings.findChildViewById(rootView, id);
      if (btnMic == null) {
        break missingId;
      }

      id = IdIds.delete_mic_btn_container;
      FrameLayout deleteMicBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (deleteMicBtnContainer == null) {
        break missingId;
      }

      id = IdIds.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = IdIds.icon_wrapper;
      ConstraintLayout iconWrapper = ViewBindings.findChildViewById(rootView, id);
      if (iconWrapper == null) {
        break missingId;
      }

      id = IdIds.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = IdIds.tv_input;
      TextView tvInput = ViewBindings.findChildViewById(rootView, id);
      if (tvInput == null) {
        break missingId;
      }

      id = IdIds.tv_source;
      TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = IdIds.tv_way_point_number;
      TextView tvWayPointNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvWayPointNumber == null) {
        break missingId;
      }

      // rootView is passed uncast, so bind accepts any View type as the root.
      return new BelveRoWidgetLocationInputBoxBinding(rootView, btnContainer, btnDelete,
          btnMap, btnMic, deleteMicBtnContainer, etInput, iconWrapper, ivIcon, tvInput, tvSource,
          tvWayPointNumber);
    }
    // Reachable only via break; id then holds the failed ID, which getResourceName expands to its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
