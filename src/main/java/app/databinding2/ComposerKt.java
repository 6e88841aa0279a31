/*
 * Binds the Layouts.fragment_face_match_camera layout, whose FrameLayout root holds a ComposeView
 * and a camera PreviewView, into typed fields. The inflate overloads build the hierarchy and pass
 * its root to bind, which checks the two children in order and throws with the first missing id;
 * the root is stored twice, as rootView and as vwRoot.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.compose.ui.platform.ComposeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Ids;
import app.resources.Layouts;

public final class ComposerKt implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView vwCompose;

  @NonNull
  public final PreviewView vwPreview;

  @NonNull
  public final FrameLayout vwRoot;

  private ComposerKt(@NonNull FrameLayout rootView, @NonNull ComposeView vwCompose,
      @NonNull PreviewView vwPreview, @NonNull FrameLayout vwRoot) {
    this.rootView = rootView;
    this.vwCompose = vwCompose;
    this.vwPreview = vwPreview;
    this.vwRoot = vwRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposerKt inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposerKt inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(Layouts.fragment_face_match_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposerKt bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // A full pass returns from inside the block; any null lookup breaks out with id naming the
    // missing view, so vw_preview is checked only when vw_compose exists.
    missingId: {
      id = Ids.vw_compose;
      ComposeView vwCompose = ViewBindings.findChildViewById(rootView, id);
      if (vwCompose == null) {
        break missingId;
      }

      id = Ids.vw_preview;
      PreviewView vwPreview = ViewBindings.findChildViewById(rootView, id);
      if (vwPreview == null) {
        break missingId;
      }

      // vwRoot is the root cast, not a child found by id, so it and getRoot give the same
      // FrameLayout; rootView must be a FrameLayout or this cast throws ClassCastException.
      FrameLayout vwRoot = (FrameLayout) rootView;

      return new ComposerKt((FrameLayout) rootView, vwCompose, vwPreview, vwRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
