/*
 * Wraps the views of the include_aml_status layout in one object. The inflate methods build the
 * view tree from that layout and pass its root to bind. bind looks up the inquiry button, the
 * status icon and the two status text views by id, and stores them with the root in final fields.
 * Callers can also skip inflate and pass an already-inflated root straight to bind. Either way,
 * the object is complete once it exists, and no field is reassigned later.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Ids;
import app.resources.Layouts;

public final class AmlStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button btnInquiry;

  @NonNull
  public final ImageView ivStatusIcon;

  @NonNull
  public final TextView tvStatusDesc;

  @NonNull
  public final TextView tvStatusTitle;

  private AmlStatusBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnInquiry,
      @NonNull ImageView ivStatusIcon, @NonNull TextView tvStatusDesc,
      @NonNull TextView tvStatusTitle) {
    this.root = rootView;
    this.btnInquiry = btnInquiry;
    this.ivStatusIcon = ivStatusIcon;
    this.tvStatusDesc = tvStatusDesc;
    this.tvStatusTitle = tvStatusTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AmlStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root has no parent and gets no layout params from
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmlStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so a non-null parent still supplies layout params while
    // the inflater returns the layout root instead of the parent. The attach is done by hand
    // below. If attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(Layouts.include_aml_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmlStatusBinding bind(@NonNull View rootView) {
    // id always holds the id looked up last, so on failure it names the first view that was not
    // found. The checks run in field order: if btn_inquiry is found and iv_status_icon is not, the
    // message names iv_status_icon.
    int id;
    missingId: {
      id = Ids.btn_inquiry;
      Button btnInquiry = ViewBindings.findChildViewById(rootView, id);
      if (btnInquiry == null) {
        break missingId;
      }

      id = Ids.iv_status_icon;
      ImageView ivStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusIcon == null) {
        break missingId;
      }

      id = Ids.tv_status_desc;
      TextView tvStatusDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusDesc == null) {
        break missingId;
      }

      id = Ids.tv_status_title;
      TextView tvStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTitle == null) {
        break missingId;
      }

      // The root itself is cast, so passing a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new AmlStatusBinding((ConstraintLayout) rootView, btnInquiry, ivStatusIcon,
          tvStatusDesc, tvStatusTitle);
    }
    // Only a break reaches this line. The resource name of the id that failed is turned into the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
