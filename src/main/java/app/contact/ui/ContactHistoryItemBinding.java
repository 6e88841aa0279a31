/*
 * Binds the item_contact_history layout to a typed holder whose one public field is a
 * CheckableTextItemView. Both inflate overloads expand the layout and hand the root to bind, which
 * looks the child up by id and wraps it with the root. If the child is absent, bind throws a
 * NullPointerException that names the missing resource.
 */
package app.contact.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.t.library.dialog.view.CheckableTextItemView;

import app.prilenia.Id;
import app.prilenia.Layout2;

public final class ContactHistoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckableTextItemView history;

  private ContactHistoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckableTextItemView history) {
    this.rootView = rootView;
    this.history = history;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the new row rather than the parent;
    // attaching is then done by hand.
    View root = inflater.inflate(Layout2.item_contact_history, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactHistoryItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    missingId: {
      id = Id.history;
      CheckableTextItemView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ContactHistoryItemBinding((ConstraintLayout) rootView, history);
    }
    // Only reached through the break, so id is the id of the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
