/*
 * Holds typed references to the views of the booking fragment's layout: inflate builds the view
 * tree and hands it to bind, which looks up the list, the toolbar and the action text by id and
 * stops at the first one it cannot find. Callers use getRoot as the fragment's view and the public
 * fields to set it up.
 */
package com.kakao.gtrip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.taxi.R;

/**
 * Binding for gtrip_fragment_booking: the G_TRIP booking screen's toolbar, its action text and the
 * booking list.
 */
public final class FragmentBookingBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarEvent;

  private FragmentBookingBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarEvent) {
    this.rootView = rootView;
    this.list = list;
    this.toolbar = toolbar;
    this.toolbarEvent = toolbarEvent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookingBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false and added to the parent afterwards. This way
    // bind always receives the inflated root, not the parent that inflate returns when it
    // attaches.
    View root = inflater.inflate(R.layout.gtrip_fragment_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookingBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it still holds the id that was not
    // found, and the exception message names that resource.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_event;
      TextView toolbarEvent = ViewBindings.findChildViewById(rootView, id);
      if (toolbarEvent == null) {
        break missingId;
      }

      return new FragmentBookingBinding((LinearLayout) rootView, list, toolbar, toolbarEvent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
