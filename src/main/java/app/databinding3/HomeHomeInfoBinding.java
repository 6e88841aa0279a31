/*
 * Inflates home_home_info and holds typed references to its root, preference frame, toolbar frame
 * and toolbar title. bind looks up those three children in that order and throws
 * NullPointerException naming the first id it cannot find; the root itself is never looked up.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.taxi.R;

/**
 * Holds the views of the home "info" tab layout (home_home_info): the root container, the
 * fading toolbar with its title and the frame that hosts the settings preference list.
 */
public final class HomeHomeInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object that getRoot returns, since bind passes rootView for both.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout preference;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private HomeHomeInfoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull FrameLayout preference, @NonNull FrameLayout toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.container = container;
    this.preference = preference;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeHomeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeHomeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; a true attachToParent then adds the root to parent, which must be
    // non-null.
    View root = inflater.inflate(R.layout.home_home_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeHomeInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.preference;
      FrameLayout preference = ViewBindings.findChildViewById(rootView, id);
      if (preference == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is typed as a FrameLayout, so a view with this id of another type throws
      // ClassCastException at this assignment.
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root itself is the container the window insets are applied to.
      return new HomeHomeInfoBinding((FrameLayout) rootView, (FrameLayout) rootView, preference,
          toolbar, toolbarTitle);
    }
    // id still holds the lookup that failed: if preference and toolbar were found but not the
    // title, it names toolbar_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
