/*
 * Binds the layout_contact_list screen to a holder exposing its RecyclerView of contacts, title,
 * subtitle, divider and spacing view. The flow is the same as in the other bindings: inflate
 * creates the views detached, attaches them to the parent only on request, and then calls bind.
 * bind looks up each required child in order and throws a NullPointerException naming the first id
 * it cannot find. The container field is simply the cast root, so it and getRoot return the same
 * ConstraintLayout.
 */
package app.contact.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.prilenia.Id;
import app.prilenia.Layout2;

public final class ContactListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView contacts;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Space spaceTitleBottom;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final View subtitleDivider;

  @NonNull
  public final TextView title;

  private ContactListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView contacts, @NonNull ConstraintLayout container,
      @NonNull Space spaceTitleBottom, @NonNull TextView subtitle, @NonNull View subtitleDivider,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.contacts = contacts;
    this.container = container;
    this.spaceTitleBottom = spaceTitleBottom;
    this.subtitle = subtitle;
    this.subtitleDivider = subtitleDivider;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the views itself, so it returns the new root; a null parent with
    // attachToParent true then fails in addView.
    View root = inflater.inflate(Layout2.layout_contact_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactListBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    // Lookups run in declaration order, and the first null one leaves its id in id; for example,
    // if subtitle_divider is absent, the message names subtitle_divider even if title is also
    // absent.
    missingId: {
      id = Id.contacts;
      RecyclerView contacts = ViewBindings.findChildViewById(rootView, id);
      if (contacts == null) {
        break missingId;
      }

      // This is taken from the root rather than searched for, so it needs no null check but does
      // require the root to be a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = Id.space_title_bottom;
      Space spaceTitleBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceTitleBottom == null) {
        break missingId;
      }

      id = Id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = Id.subtitle_divider;
      // The divider is typed as a plain View, so any widget with this id satisfies the lookup.
      View subtitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (subtitleDivider == null) {
        break missingId;
      }

      id = Id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ContactListBinding((ConstraintLayout) rootView, contacts, container,
          spaceTitleBottom, subtitle, subtitleDivider, title);
    }
    // Reached only after a break, with id naming the child that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
