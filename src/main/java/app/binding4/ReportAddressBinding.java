/*
 * Binds the report address layout: a ConstraintLayout root with an arrow image and a text view.
 * Both inflate overloads end in bind, which finds the image and then the text by id. It fails with
 * a NullPointerException naming the first id it cannot find.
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

public final class ReportAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

    @NonNull
  public final ImageView imageArrow;

    /**
     * Looked up by the id text below the root; if more than one view there shares that id, the
     * first one found is bound.
     */
    @NonNull
  public final TextView text;

  private ReportAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageArrow, @NonNull TextView text) {
    this.root = rootView;
    this.imageArrow = imageArrow;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ReportAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. Attaching is done by hand below, which
    // needs parent non-null when attachToParent is true.
    View root = inflater.inflate(LayoutResources.bike_layout_report_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportAddressBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = IdResources.image_arrow;
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = IdResources.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Built only once both lookups succeed; the cast needs the layout root to be a
      // ConstraintLayout.
      return new ReportAddressBinding((ConstraintLayout) rootView, imageArrow, text);
    }
    // Resolves the id of the failed lookup, image_arrow or text, into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
