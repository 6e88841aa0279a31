/*
 * Wraps the pre-pay complaint screen: three numbered info texts, a submit button and a toolbar
 * beneath a LinearLayout root. inflate creates the tree from its layout resource and optionally
 * attaches it. bind checks the five children in declaration order and only then calls the private
 * constructor. Unlike the failure screen's binding, no field here aliases the root.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class PrepayComplainActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView complainInfoTextview1;

  @NonNull
  public final TextView complainInfoTextview2;

  @NonNull
  public final TextView complainInfoTextview3;

  @NonNull
  public final Button submitButton;

  /**
   * An appcompat Toolbar that the binding only holds. Any setup as an action bar is left to the
   * caller.
   */
  @NonNull
  public final Toolbar toolbar;

  private PrepayComplainActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView complainInfoTextview1, @NonNull TextView complainInfoTextview2,
      @NonNull TextView complainInfoTextview3, @NonNull Button submitButton,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.complainInfoTextview1 = complainInfoTextview1;
    this.complainInfoTextview2 = complainInfoTextview2;
    this.complainInfoTextview3 = complainInfoTextview3;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrepayComplainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrepayComplainActivityBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. With attachToParent true, a null parent makes the addView below
    // throw.
    View root = inflater.inflate(LayoutRes.taxi_prepay_complain_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrepayComplainActivityBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing child can be reported by name.
    int id;
    missingId: {
      // Each of the three info texts has its own id. If complain_info_textview_2 is absent, the
      // first text is found and then bind fails naming the second.
      id = ViewIds.complain_info_textview_1;
      TextView complainInfoTextview1 = ViewBindings.findChildViewById(rootView, id);
      if (complainInfoTextview1 == null) {
        break missingId;
      }

      id = ViewIds.complain_info_textview_2;
      TextView complainInfoTextview2 = ViewBindings.findChildViewById(rootView, id);
      if (complainInfoTextview2 == null) {
        break missingId;
      }

      id = ViewIds.complain_info_textview_3;
      TextView complainInfoTextview3 = ViewBindings.findChildViewById(rootView, id);
      if (complainInfoTextview3 == null) {
        break missingId;
      }

      // This lookup searches only under this root, so the same id name appearing in another
      // screen's layout does not interfere.
      id = ViewIds.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast last, after all five children are found, so a wrong root type shows up
      // only as ClassCastException here.
      return new PrepayComplainActivityBinding((LinearLayout) rootView, complainInfoTextview1,
          complainInfoTextview2, complainInfoTextview3, submitButton, toolbar);
    }
    // The error names the first missing child in lookup order, because id is overwritten before
    // each search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
