/*
 * Gives typed access to a layout whose ConstraintLayout root holds two texts, a Button and a logo
 * image. inflate builds the tree, then bind finds the four children by id in a fixed order and
 * either returns a binding holding them all or throws, naming the first one absent.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res2.LayoutIds;
import app.res2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView buttonKRideInduce;

  @NonNull
  public final Button kakao;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView titleText;

  /**
   * Private: only bind calls it, and only after all four views are found, so no field is ever
   * null.
   */
  private LoginBinding(@NonNull ConstraintLayout root, @NonNull TextView buttonKRideInduce,
      @NonNull Button kakao, @NonNull ImageView logo, @NonNull TextView titleText) {
    this.root = root;
    this.buttonKRideInduce = buttonKRideInduce;
    this.kakao = kakao;
    this.logo = logo;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the root that bind needs. attachToParent is
    // handled by addView below, which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.home_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      // Declared as TextView, so the check accepts any TextView with this id, Button included.
      id = ViewIds.button_k_ride_induce;
      TextView buttonKRideInduce = ViewBindings.findChildViewById(rootView, id);
      if (buttonKRideInduce == null) {
        break missingId;
      }

      id = ViewIds.kakao;
      Button kakao = ViewBindings.findChildViewById(rootView, id);
      if (kakao == null) {
        break missingId;
      }

      id = ViewIds.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Argument order matches the constructor. titleText and buttonKRideInduce are both
      // TextViews, so swapping them would still compile.
      return new LoginBinding((ConstraintLayout) rootView, buttonKRideInduce, kakao, logo,
          titleText);
    }
    // The id left by the failed step becomes its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
