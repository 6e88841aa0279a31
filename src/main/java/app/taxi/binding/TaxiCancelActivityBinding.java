/*
 * Wraps the view tree of one inflated layout whose root is a LinearLayout, giving typed, non-null
 * references to two buttons, an edit text, a scroll view, three text views and an inner
 * LinearLayout. Callers either use one of the two inflate methods, which both end in bind, or pass
 * an already-inflated tree straight to bind. bind resolves every view once, up front, so after
 * construction each field is a fixed reference into that one tree and no later lookup is made.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class TaxiCancelActivityBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot; rootBox below points at the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final EditText contentEdittext;

  @NonNull
  public final ScrollView contentScrollview;

  @NonNull
  public final TextView footerTextview;

  @NonNull
  public final TextView headerTextview;

  @NonNull
  public final TextView reasonTextview;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout rootBox;

  @NonNull
  public final Button submitButton;

  private TaxiCancelActivityBinding(@NonNull LinearLayout rootView, @NonNull Button backButton,
      @NonNull LinearLayout bodyLayout, @NonNull EditText contentEdittext,
      @NonNull ScrollView contentScrollview, @NonNull TextView footerTextview,
      @NonNull TextView headerTextview, @NonNull TextView reasonTextview,
      @NonNull LinearLayout rootBox, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bodyLayout = bodyLayout;
    this.contentEdittext = contentEdittext;
    this.contentScrollview = contentScrollview;
    this.footerTextview = footerTextview;
    this.headerTextview = headerTextview;
    this.reasonTextview = reasonTextview;
    this.rootBox = rootBox;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxiCancelActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiCancelActivityBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; parent, when given, still supplies layout params. When
    // attachToParent is true, parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(LayoutRes.taxi_cancel_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so the returned binding wraps the same root that was added.
    return bind(root);
  }

  @NonNull
  public static TaxiCancelActivityBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Views are checked in a fixed order, so if both back_button and submit_button are absent, the
    // exception names back_button.
    missingId: {
      id = ViewIds.back_button;
      // A view found under the id but of another class fails this cast with ClassCastException
      // instead of the missing-view message.
      Button backButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ViewIds.body_layout;
      LinearLayout bodyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = ViewIds.content_edittext;
      EditText contentEdittext = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (contentEdittext == null) {
        break missingId;
      }

      id = ViewIds.content_scrollview;
      ScrollView contentScrollview = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (contentScrollview == null) {
        break missingId;
      }

      id = ViewIds.footer_textview;
      TextView footerTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerTextview == null) {
        break missingId;
      }

      id = ViewIds.header_textview;
      TextView headerTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerTextview == null) {
        break missingId;
      }

      id = ViewIds.reason_textview;
      TextView reasonTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reasonTextview == null) {
        break missingId;
      }

      // This cast runs before submit_button is searched, so a root that is not a LinearLayout
      // throws ClassCastException here even if submit_button exists.
      LinearLayout rootBox = (LinearLayout) rootView;

      id = ViewIds.submit_button;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new TaxiCancelActivityBinding((LinearLayout) rootView, backButton, bodyLayout,
          contentEdittext, contentScrollview, footerTextview, headerTextview, reasonTextview,
          rootBox, submitButton);
    }
    // id still holds the last id assigned, the one whose lookup returned null; getResourceName
    // expands it to a full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is all-or-nothing: no binding is ever returned with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
