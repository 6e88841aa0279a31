/*
 * Inflates home_home_biz_home_error and holds typed references to its message text and retry
 * button. Inflation goes through bind, which looks up the message first and the button second and
 * throws NullPointerException naming the first id that is missing.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.taxi.R;

/**
 * Holds typed references to the views of home_home_biz_home_error, the business home's error
 * page with one retry button.
 */
public final class HomeHomeBizHomeErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bizHomeErrorMessage;

  @NonNull
  public final Button retry;

  private HomeHomeBizHomeErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bizHomeErrorMessage, @NonNull Button retry) {
    this.rootView = rootView;
    this.bizHomeErrorMessage = bizHomeErrorMessage;
    this.retry = retry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeHomeBizHomeErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached and the root's XML layout parameters are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeHomeBizHomeErrorBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching waits until after inflation and needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.home_home_biz_home_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeHomeBizHomeErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.biz_home_error_message;
      // A view with this id that is not a TextView throws ClassCastException here; a missing view
      // yields null and breaks out.
      TextView bizHomeErrorMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bizHomeErrorMessage == null) {
        break missingId;
      }

      id = R.id.retry;
      Button retry = (Button) ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      // Built only when both lookups succeeded; the root must be a ConstraintLayout for the cast
      // to pass.
      return new HomeHomeBizHomeErrorBinding((ConstraintLayout) rootView, bizHomeErrorMessage,
          retry);
    }
    // Reached only through a break; id still holds the lookup that failed, for example retry when
    // only the message was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
