/*
 * Binds a layout whose root is a linear layout holding one text view and one image view. inflate
 * inflates without attaching, optionally adds the root to the parent, and hands it to bind. bind
 * checks each child by id in order and throws a NullPointerException naming the first one that is
 * absent.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.wheel.LayoutIds;
import app.wheel.ViewIds;

public final class PremiumEducationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView educationContent;

  @NonNull
  public final ImageView educationImage;

  private PremiumEducationItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView educationContent, @NonNull ImageView educationImage) {
    this.rootView = rootView;
    this.educationContent = educationContent;
    this.educationImage = educationImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumEducationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumEducationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets the parent supply layout params while the explicit addView below
    // controls attaching. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(LayoutIds.wheel_item_waiting_premium_education, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumEducationItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.education_content;
      // Checked first, so if both views are absent the error names education_content.
      TextView educationContent = ViewBindings.findChildViewById(rootView, id);
      if (educationContent == null) {
        break missingId;
      }

      id = ViewIds.education_image;
      // The found view must be an ImageView. Another class with this id throws ClassCastException
      // rather than breaking out.
      ImageView educationImage = ViewBindings.findChildViewById(rootView, id);
      if (educationImage == null) {
        break missingId;
      }

      // Both children were found here. The root cast requires a LinearLayout at the top of the
      // layout.
      return new PremiumEducationItemBinding((LinearLayout) rootView, educationContent,
          educationImage);
    }
    // Turns the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
