/*
 * Holds typed references to the eight views of LayoutRes.taxi_chat_activity, whose root is a
 * LinearLayout. Both inflate overloads inflate that layout without attaching it, optionally add it
 * to a parent, and then call bind. bind resolves every id in order and throws at the first missing
 * one, so a binding exists only with all fields non-null.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class TaxiChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so only TextView members are available through this field.
   */
  @NonNull
  public final TextView btnFrequentMessage;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final EditText contentEdittext;

  @NonNull
  public final RelativeLayout emptyList;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final RecyclerView recyclerChat;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private. Only bind calls it, after all eight lookups have returned non-null views.
   */
  private TaxiChatBinding(@NonNull LinearLayout rootView, @NonNull TextView btnFrequentMessage,
      @NonNull Button btnSend, @NonNull EditText contentEdittext,
      @NonNull RelativeLayout emptyList, @NonNull LinearLayout inputLayout,
      @NonNull RecyclerView recyclerChat, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.btnFrequentMessage = btnFrequentMessage;
    this.btnSend = btnSend;
    this.contentEdittext = contentEdittext;
    this.emptyList = emptyList;
    this.inputLayout = inputLayout;
    this.recyclerChat = recyclerChat;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxiChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root its layout params without attaching
    // it. With true, inflate would return the parent rather than this layout's root.
    View root = inflater.inflate(LayoutRes.taxi_chat_activity, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiChatBinding bind(@NonNull View rootView) {
    // Each step records the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.btn_frequent_message;
      // A view of the wrong class under this id shows up as ClassCastException on this assignment,
      // not as the missing-view exception.
      TextView btnFrequentMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnFrequentMessage == null) {
        break missingId;
      }

      id = ViewIds.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = ViewIds.content_edittext;
      EditText contentEdittext = ViewBindings.findChildViewById(rootView, id);
      if (contentEdittext == null) {
        break missingId;
      }

      id = ViewIds.empty_list;
      RelativeLayout emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = ViewIds.input_layout;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ViewIds.recycler_chat;
      RecyclerView recyclerChat = ViewBindings.findChildViewById(rootView, id);
      if (recyclerChat == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if bind is given a root of
      // another type.
      return new TaxiChatBinding((LinearLayout) rootView, btnFrequentMessage, btnSend,
          contentEdittext, emptyList, inputLayout, recyclerChat, toolbar, toolbarTitle);
    }
    // Example: if recycler_chat is absent, id holds ViewIds.recycler_chat when the break fires.
    // The toolbar and toolbar_title lookups are skipped, and the message names that resource in
    // the package:id/name form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
