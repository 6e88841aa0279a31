/*
 * Binds the post-booking photo-viewer layout. inflate creates the view tree, and bind looks up
 * four required children in order: a back button, a PhotoView, a RecyclerView and a title. bind
 * throws NullPointerException naming the first missing ID. Only bind constructs instances, so
 * every field is non-null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;

import com.github.chrisbanes.photoview.PhotoView;

public final class PostbookingViewPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonBack;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textTitle;

  /**
   * Private, so the non-null guarantee on the fields rests entirely on the checks in bind.
   */
  private PostbookingViewPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonBack, @NonNull PhotoView photoView,
      @NonNull RecyclerView recyclerView, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.photoView = photoView;
    this.recyclerView = recyclerView;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostbookingViewPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostbookingViewPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root; it is added to the
    // parent only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(RentcarLayoutIds.rentcar_fragment_postbooking_view_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostbookingViewPhotoBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failed lookup. For example, with photo_view missing, recycler_view
    // and text_title are never searched and the message names photo_view.
    missingId: {
      id = ViewIds.button_back;
      ImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = ViewIds.photo_view;
      // The lookup checks only that a view with this ID exists; a view of another class with the
      // same ID throws ClassCastException at this assignment.
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast fails after all four children were
      // found.
      return new PostbookingViewPhotoBinding((ConstraintLayout) rootView, buttonBack, photoView,
          recyclerView, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
