/*
 * Gives typed access to the fourteen child views of the home_verification layout, plus its
 * LinearLayout root. Both `inflate` overloads inflate that layout and pass the result to `bind`,
 * which is also the entry point for a view inflated elsewhere. `bind` resolves every child id in a
 * fixed order, stopping at the first one it cannot find and throwing a NullPointerException that
 * names it. Only when all are present does the private constructor store them, so no field is null
 * after construction and callers need no null checks.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class VerificationBinding implements ViewBinding {
  /**
   * Held privately and exposed only through `getRoot`, which narrows the return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button countryCode;

  @NonNull
  public final TextView error;

  @NonNull
  public final TextView expireAfter;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView message;

  @NonNull
  public final EditText phoneNumber;

  @NonNull
  public final LinearLayout phoneNumberContainer;

  @NonNull
  public final Button request;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Button submit;

  @NonNull
  public final Button timeReset;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final EditText verificationCode;

  @NonNull
  public final LinearLayout verificationCodeLayout;

  private VerificationBinding(@NonNull LinearLayout rootView, @NonNull Button countryCode,
      @NonNull TextView error, @NonNull TextView expireAfter, @NonNull TextView header,
      @NonNull TextView message, @NonNull EditText phoneNumber,
      @NonNull LinearLayout phoneNumberContainer, @NonNull Button request,
      @NonNull NestedScrollView scrollView, @NonNull Button submit, @NonNull Button timeReset,
      @NonNull MaterialToolbar toolbar, @NonNull EditText verificationCode,
      @NonNull LinearLayout verificationCodeLayout) {
    this.rootView = rootView;
    this.countryCode = countryCode;
    this.error = error;
    this.expireAfter = expireAfter;
    this.header = header;
    this.message = message;
    this.phoneNumber = phoneNumber;
    this.phoneNumberContainer = phoneNumberContainer;
    this.request = request;
    this.scrollView = scrollView;
    this.submit = submit;
    this.timeReset = timeReset;
    this.toolbar = toolbar;
    this.verificationCode = verificationCode;
    this.verificationCodeLayout = verificationCodeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with a null parent and no attaching, so the returned root has no parent
    // and no parent-derived layout params until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerificationBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the view; `addView` below does, after layout params have
    // been taken from parent. So a true attachToParent requires a non-null parent.
    View root = inflater.inflate(LayoutIds.home_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerificationBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    missingId: {
      // Order matters only for which id is reported. If both country_code and toolbar were
      // missing, the message would name country_code because it is checked first.
      id = ViewIds.country_code;
      Button countryCode = ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = ViewIds.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = ViewIds.expire_after;
      TextView expireAfter = ViewBindings.findChildViewById(rootView, id);
      if (expireAfter == null) {
        break missingId;
      }

      id = ViewIds.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = ViewIds.phone_number;
      // `findChildViewById` is generic, so the cast to EditText happens at this assignment. If the
      // layout puts phone_number on a view of another class, this throws ClassCastException rather
      // than the missing-view error.
      EditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = ViewIds.phone_number_container;
      LinearLayout phoneNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberContainer == null) {
        break missingId;
      }

      id = ViewIds.request;
      Button request = ViewBindings.findChildViewById(rootView, id);
      if (request == null) {
        break missingId;
      }

      id = ViewIds.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = ViewIds.time_reset;
      Button timeReset = ViewBindings.findChildViewById(rootView, id);
      if (timeReset == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.verification_code;
      EditText verificationCode = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode == null) {
        break missingId;
      }

      id = ViewIds.verification_code_layout;
      LinearLayout verificationCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeLayout == null) {
        break missingId;
      }

      // All fourteen lookups have succeeded here. The cast of the root to LinearLayout is the last
      // check and throws ClassCastException for any other root type.
      return new VerificationBinding((LinearLayout) rootView, countryCode, error, expireAfter,
          header, message, phoneNumber, phoneNumberContainer, request, scrollView, submit,
          timeReset, toolbar, verificationCode, verificationCodeLayout);
    }
    // Reached only by a break, when id holds the first failing id; `getResourceName` turns it into
    // its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
