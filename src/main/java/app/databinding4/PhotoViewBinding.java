/*
 * Binds the photo view layout: a close button, a page label and a ViewPager2, with a
 * ConstraintLayout root. Unlike the other bindings here, it takes layout and view ids from R. The
 * inflate overloads inflate and delegate to bind. bind checks close, page and viewpager in order
 * and throws with the first missing id's resource name.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.kakao.taxi.R;

public final class PhotoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextView page;

  @NonNull
  public final ViewPager2 viewpager;

  private PhotoViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton close,
      @NonNull TextView page, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.close = close;
    this.page = page;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. addView attaches the root afterwards, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_photo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup so the code after the block can name the one that
      // failed.
      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.page;
      TextView page = ViewBindings.findChildViewById(rootView, id);
      if (page == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast only at this point, after all three lookups. A missing child is therefore
      // reported before a root of the wrong class would throw ClassCastException.
      return new PhotoViewBinding((ConstraintLayout) rootView, close, page, viewpager);
    }
    // If viewpager is missing, id holds R.id.viewpager, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
