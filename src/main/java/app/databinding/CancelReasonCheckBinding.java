/*
 * Holds direct references to the eight child views of the cancel-reason check layout, so callers
 * do not repeat lookups. The layout is inflated straight into a caller-supplied parent, and that
 * parent, not a new view, becomes the binding's root. bind then looks up every required child
 * under that root and builds the instance only when all of them are found. A missing child ends in
 * a NullPointerException that names the resource of the first absent id, checked in field order.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;

public final class CancelReasonCheckBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate or the view passed to bind; it stays a plain View because
   * this binding never casts it to a layout class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageViewCheck;

  @NonNull
  public final LinearLayout layoutDefaultCheckBody;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final HorizontalScrollView scrollViewSubReason;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewCustomReason;

  @NonNull
  public final TextView textViewInfoMessage;

  @NonNull
  public final TextView textViewSub;

  private CancelReasonCheckBinding(@NonNull View rootView, @NonNull ImageView imageViewCheck,
      @NonNull LinearLayout layoutDefaultCheckBody, @NonNull RecyclerView recyclerView,
      @NonNull HorizontalScrollView scrollViewSubReason, @NonNull TextView textView,
      @NonNull TextView textViewCustomReason, @NonNull TextView textViewInfoMessage,
      @NonNull TextView textViewSub) {
    this.rootView = rootView;
    this.imageViewCheck = imageViewCheck;
    this.layoutDefaultCheckBody = layoutDefaultCheckBody;
    this.recyclerView = recyclerView;
    this.scrollViewSubReason = scrollViewSubReason;
    this.textView = textView;
    this.textViewCustomReason = textViewCustomReason;
    this.textViewInfoMessage = textViewInfoMessage;
    this.textViewSub = textViewSub;
  }

  /**
   * After inflate this returns the caller's parent, which may also hold children that are not from
   * this layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent or with an attach flag, because the two-argument
   * LayoutInflater.inflate attaches the inflated views to a non-null parent at once.
   */
  @NonNull
  public static CancelReasonCheckBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because @NonNull is not enforced at run time, and inflation needs a place
    // to attach the views.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(RentcarLayoutIds.rentcar_layout_cancel_reason_check, parent);
    // Binds parent rather than the inflater's result, so the lookups run over parent's children,
    // where the inflated views now live.
    return bind(parent);
  }

  @NonNull
  public static CancelReasonCheckBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is assigned before its lookup so that, on a break, id still holds the one that
      // failed. For example, if image_view_check and layout_default_check_body are present but
      // recycler_view is absent, the block exits with id = ViewIds.recycler_view and the later
      // views are not searched.
      id = ViewIds.image_view_check;
      ImageView imageViewCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCheck == null) {
        break missingId;
      }

      id = ViewIds.layout_default_check_body;
      LinearLayout layoutDefaultCheckBody = ViewBindings.findChildViewById(rootView, id);
      if (layoutDefaultCheckBody == null) {
        break missingId;
      }

      id = ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.scroll_view_sub_reason;
      HorizontalScrollView scrollViewSubReason = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewSubReason == null) {
        break missingId;
      }

      id = ViewIds.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ViewIds.text_view_custom_reason;
      TextView textViewCustomReason = ViewBindings.findChildViewById(rootView, id);
      if (textViewCustomReason == null) {
        break missingId;
      }

      id = ViewIds.text_view_info_message;
      TextView textViewInfoMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewInfoMessage == null) {
        break missingId;
      }

      id = ViewIds.text_view_sub;
      TextView textViewSub = ViewBindings.findChildViewById(rootView, id);
      if (textViewSub == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null, so every @NonNull field is
      // satisfied.
      return new CancelReasonCheckBinding(rootView, imageViewCheck, layoutDefaultCheckBody,
          recyclerView, scrollViewSubReason, textView, textViewCustomReason, textViewInfoMessage,
          textViewSub);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
