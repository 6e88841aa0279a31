/*
 * Binds the URL player layout, a ConstraintLayout root that holds one ExoPlayer PlayerView.
 * inflate creates the view tree and hands its root to bind, which checks that the player view
 * exists before it builds the binding.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

import app.resource2.LayoutIds;
import app.resource2.ViewIds;

public final class UrlPlayerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PlayerView pvUrlPlayer;

  private UrlPlayerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerView pvUrlPlayer) {
    this.rootView = rootView;
    this.pvUrlPlayer = pvUrlPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UrlPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UrlPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that the returned view is its own root rather than
    // parent. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(LayoutIds.url_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UrlPlayerViewBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the labeled block only lets the failure share the throwing path below;
    // breaking out skips the constructor.
    missingId: {
      id = ViewIds.pv_url_player;
      PlayerView pvUrlPlayer = ViewBindings.findChildViewById(rootView, id);
      if (pvUrlPlayer == null) {
        break missingId;
      }

      return new UrlPlayerViewBinding((ConstraintLayout) rootView, pvUrlPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
