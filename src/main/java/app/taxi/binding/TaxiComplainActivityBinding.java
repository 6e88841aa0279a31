/*
 * Holds typed references to the views of the taxi_complain_activity layout, so callers never look
 * them up by id. Both inflate overloads create the layout and pass its root to bind. bind can also
 * be called directly on a view tree that is already inflated. bind finds the ten required child
 * views in a fixed order and builds an immutable holder; the first missing child stops it with an
 * exception naming that id, so a returned instance has every field non-null.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class TaxiComplainActivityBinding implements ViewBinding {
  /**
   * Root of the bound layout, kept private and reachable only through getRoot, which narrows the
   * ViewBinding return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button buttonClose;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final Button buttonSumbit;

  @NonNull
  public final EditText contentEdittext;

  @NonNull
  public final TextView contentReason;

  @NonNull
  public final ImageView dotImageview;

  @NonNull
  public final ImageView dotImageview2;

  @NonNull
  public final ImageView dotImageview3;

  @NonNull
  public final TextView taxiHistoryPaidWarning2;

  @NonNull
  public final TextView taxiHistoryPaidWarning3;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the references are
   * stored as given, with no further checks.
   */
  private TaxiComplainActivityBinding(@NonNull LinearLayout root,
      @NonNull Button buttonClose, @NonNull LinearLayout buttonLayout, @NonNull Button buttonSumbit,
      @NonNull EditText contentEdittext, @NonNull TextView contentReason,
      @NonNull ImageView dotImageview, @NonNull ImageView dotImageview2,
      @NonNull ImageView dotImageview3, @NonNull TextView taxiHistoryPaidWarning2,
      @NonNull TextView taxiHistoryPaidWarning3) {
    this.root = root;
    this.buttonClose = buttonClose;
    this.buttonLayout = buttonLayout;
    this.buttonSumbit = buttonSumbit;
    this.contentEdittext = contentEdittext;
    this.contentReason = contentReason;
    this.dotImageview = dotImageview;
    this.dotImageview2 = dotImageview2;
    this.dotImageview3 = dotImageview3;
    this.taxiHistoryPaidWarning2 = taxiHistoryPaidWarning2;
    this.taxiHistoryPaidWarning3 = taxiHistoryPaidWarning3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TaxiComplainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes are not turned into layout params and the
    // view stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiComplainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested: the parent only supplies layout
    // params here, and addView attaches afterwards so that bind receives the inflated root rather
    // than the parent the inflater would return.
    View root = inflater.inflate(LayoutRes.taxi_complain_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiComplainActivityBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when the block is left early it still holds the id of the
    // view that was not found.
    int id;
    // Labeled block: every break jumps past the return to the error path, so the constructor is
    // reached only when all ten lookups succeed.
    missingId: {
      id = ViewIds.button_close;
      // findChildViewById searches the descendants of rootView and returns null when none of them
      // carries the id.
      Button buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = ViewIds.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = ViewIds.button_sumbit;
      Button buttonSumbit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSumbit == null) {
        break missingId;
      }

      id = ViewIds.content_edittext;
      EditText contentEdittext = ViewBindings.findChildViewById(rootView, id);
      if (contentEdittext == null) {
        break missingId;
      }

      id = ViewIds.content_reason;
      TextView contentReason = ViewBindings.findChildViewById(rootView, id);
      if (contentReason == null) {
        break missingId;
      }

      id = ViewIds.dot_imageview;
      ImageView dotImageview = ViewBindings.findChildViewById(rootView, id);
      if (dotImageview == null) {
        break missingId;
      }

      id = ViewIds.dot_imageview_2;
      ImageView dotImageview2 = ViewBindings.findChildViewById(rootView, id);
      if (dotImageview2 == null) {
        break missingId;
      }

      id = ViewIds.dot_imageview_3;
      ImageView dotImageview3 = ViewBindings.findChildViewById(rootView, id);
      if (dotImageview3 == null) {
        break missingId;
      }

      id = ViewIds.taxi_history_paid_warning_2;
      TextView taxiHistoryPaidWarning2 = ViewBindings.findChildViewById(rootView, id);
      if (taxiHistoryPaidWarning2 == null) {
        break missingId;
      }

      id = ViewIds.taxi_history_paid_warning_3;
      TextView taxiHistoryPaidWarning3 = ViewBindings.findChildViewById(rootView, id);
      if (taxiHistoryPaidWarning3 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException instead of the missing-view message.
      return new TaxiComplainActivityBinding((LinearLayout) rootView, buttonClose,
          buttonLayout, buttonSumbit, contentEdittext, contentReason, dotImageview, dotImageview2,
          dotImageview3, taxiHistoryPaidWarning2, taxiHistoryPaidWarning3);
    }
    // Example: if button_close and button_layout are found but button_sumbit is absent, id is
    // ViewIds.button_sumbit and the message ends with that resource's full package:type/entry
    // name. getResourceName throws Resources.NotFoundException instead if the id is unknown to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
