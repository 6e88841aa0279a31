/*
 * Looks up the code-entry screen's views and keeps them as final fields. inflate builds the tree
 * unattached, adds it to the parent if asked, then delegates to bind. bind checks six ids in order
 * and throws with the name of the first one missing. activityRoot is not looked up at all: it is
 * the root view itself, cast to LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.taxi.R;

/**
 * Binding for activity_biz_profile_connect, the business-profile code screen. The root carries
 * the id activity_root, so it is both getRoot() and activityRoot.
 */
public final class ActivityBizProfileConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView; both refer to the view passed to bind.
   */
  @NonNull
  public final LinearLayout activityRoot;

  @NonNull
  public final EditText code;

  @NonNull
  public final Button connect;

  @NonNull
  public final TextView error;

  @NonNull
  public final TextView expireAfter;

  @NonNull
  public final TextView resendCode;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so only bind creates an instance, after all six lookups have succeeded.
   */
  private ActivityBizProfileConnectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityRoot, @NonNull EditText code, @NonNull Button connect,
      @NonNull TextView error, @NonNull TextView expireAfter, @NonNull TextView resendCode,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityRoot = activityRoot;
    this.code = code;
    this.connect = connect;
    this.error = error;
    this.expireAfter = expireAfter;
    this.resendCode = resendCode;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBizProfileConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBizProfileConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root rather than the parent; bind
    // needs the root.
    View root = inflater.inflate(R.layout.activity_biz_profile_connect, parent, false);
    if (attachToParent) {
      // attachToParent must only be true with a non-null parent, which is dereferenced here
      // unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBizProfileConnectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any id lookup, so a root that is not a LinearLayout throws
      // ClassCastException before a missing view is ever reported.
      LinearLayout activityRoot = (LinearLayout) rootView;

      // id is updated before each lookup so the error path names the failing view; for example,
      // with code present but connect absent, id is R.id.connect when the break happens.
      id = R.id.code;
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.connect;
      Button connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.expire_after;
      TextView expireAfter = ViewBindings.findChildViewById(rootView, id);
      if (expireAfter == null) {
        break missingId;
      }

      id = R.id.resend_code;
      TextView resendCode = ViewBindings.findChildViewById(rootView, id);
      if (resendCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityBizProfileConnectBinding((LinearLayout) rootView, activityRoot, code,
          connect, error, expireAfter, resendCode, toolbar);
    }
    // The numeric id becomes its full resource name for the message, and the NullPointerException
    // means callers get either a complete binding or a failure here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
