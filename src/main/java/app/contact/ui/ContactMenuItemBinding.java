/*
 * Binds the item_contact_menu row to a holder with one CheckableTextItemView field named contact.
 * Both inflate overloads end in bind, which requires that child to be present and the root to be a
 * ConstraintLayout. If the child is missing, bind throws a NullPointerException naming its
 * resource.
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

public final class ContactMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckableTextItemView contact;

  private ContactMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckableTextItemView contact) {
    this.rootView = rootView;
    this.contact = contact;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach, so it returns the row itself; attaching is done
    // afterwards only when requested, and that needs a non-null parent.
    View root = inflater.inflate(Layout2.item_contact_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactMenuItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    missingId: {
      id = Id.contact;
      CheckableTextItemView contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row's root is not a ConstraintLayout.
      return new ContactMenuItemBinding((ConstraintLayout) rootView, contact);
    }
    // id still holds Id.contact here, since that is the only lookup that can break out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
