/*
 * Binds a list-style popup layout, a RecyclerView of cards plus the close and neverSeeAgain text
 * views, into a holder with typed fields. inflate creates the layout and hands its root to bind.
 * bind looks up the three children in a fixed order and throws, naming the first one it cannot
 * find. Otherwise it wraps them with the root that getRoot returns.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class FrontPopupListDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView cardList;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView neverSeeAgain;

  private FrontPopupListDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView cardList, @NonNull TextView close, @NonNull TextView neverSeeAgain) {
    this.rootView = rootView;
    this.cardList = cardList;
    this.close = close;
    this.neverSeeAgain = neverSeeAgain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrontPopupListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrontPopupListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; when attachToParent is true, the root is added
    // to parent here, before bind runs.
    View root = inflater.inflate(LayoutIds.front_popup_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrontPopupListDialogBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its ID.
    int id;
    missingId: {
      id = ViewIds.card_list;
      RecyclerView cardList = ViewBindings.findChildViewById(rootView, id);
      if (cardList == null) {
        break missingId;
      }

      id = ViewIds.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ViewIds.never_see_again;
      TextView neverSeeAgain = ViewBindings.findChildViewById(rootView, id);
      if (neverSeeAgain == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FrontPopupListDialogBinding((ConstraintLayout) rootView, cardList, close,
          neverSeeAgain);
    }
    // id still holds the ID that failed. For example, a missing close view is reported by its
    // resource name, and never_see_again is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
