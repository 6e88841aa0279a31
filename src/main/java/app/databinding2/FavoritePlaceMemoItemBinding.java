/*
 * Binds the item_favorite_place_memo_item layout: a delete button, a title text, and a memo input
 * made of a TextInputLayout and a TextInputEditText. inflate builds the view tree and calls bind.
 * bind locates each child by ID and constructs the binding only when all four are present.
 * Otherwise it throws a NullPointerException with the missing resource name.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.Ids;
import app.resources.Layouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FavoritePlaceMemoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDelete;

  /**
   * Looked up directly by its own ID rather than reached through tilMemo.
   */
  @NonNull
  public final TextInputEditText tieMemo;

  @NonNull
  public final TextInputLayout tilMemo;

  @NonNull
  public final TextView tvTitle;

  private FavoritePlaceMemoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDelete, @NonNull TextInputEditText tieMemo,
      @NonNull TextInputLayout tilMemo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.tieMemo = tieMemo;
    this.tilMemo = tilMemo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritePlaceMemoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so root layout attributes that need a container are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritePlaceMemoItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only provides layout params. An attachToParent true call needs
    // a non-null parent.
    View root = inflater.inflate(Layouts.item_favorite_place_memo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoritePlaceMemoItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Lookups run btn_delete, tie_memo, til_memo, tv_title. If only tv_title is absent, id ends as
    // Ids.tv_title and the exception names it.
    missingId: {
      id = Ids.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = Ids.tie_memo;
      // A view of another class under this ID fails at this assignment with ClassCastException,
      // because the generic lookup result is cast unchecked.
      TextInputEditText tieMemo = ViewBindings.findChildViewById(rootView, id);
      if (tieMemo == null) {
        break missingId;
      }

      id = Ids.til_memo;
      TextInputLayout tilMemo = ViewBindings.findChildViewById(rootView, id);
      if (tilMemo == null) {
        break missingId;
      }

      id = Ids.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast throws ClassCastException for a root
      // that is not a ConstraintLayout.
      return new FavoritePlaceMemoItemBinding((ConstraintLayout) rootView, btnDelete, tieMemo,
          tilMemo, tvTitle);
    }
    // id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
