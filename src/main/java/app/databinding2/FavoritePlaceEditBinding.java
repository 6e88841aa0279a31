/*
 * Binds the activity_favorite_place_edit layout, rooted at a ConstraintLayout, to its buttons,
 * guidelines, memo list, four text-input layouts with their edit texts, toolbar, scroll view,
 * spacer and two included sub-layouts. Both inflate overloads end in bind, which looks up
 * twenty-two child ids in a fixed order and stops at the first that is missing. For vw_loading and
 * vw_retry the found view is passed to LoadingBinding.bind or RetryBinding.bind, and the resulting
 * binding is stored in place of the view. All fields are final and non-null once the private
 * constructor runs.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.Ids;
import app.resources.Layouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ui.binding.LoadingBinding;
import ui.binding.RetryBinding;

public final class FavoritePlaceEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button btnContact;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnSave;

  /**
   * Guidelines are looked up like any other child, so removing one from the layout makes bind
   * throw even though a guideline draws nothing.
   */
  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  @NonNull
  public final RecyclerView rvMemo;

  /**
   * Each edit text and its enclosing TextInputLayout are bound separately by their own ids, so
   * both views of a pair need an id in the layout.
   */
  @NonNull
  public final TextInputEditText tieAddressDetail;

  @NonNull
  public final TextInputEditText tieName;

  @NonNull
  public final TextInputEditText tieNickname;

  @NonNull
  public final TextInputEditText tiePhone;

  @NonNull
  public final TextInputLayout tilAddressDetail;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final TextInputLayout tilNickname;

  @NonNull
  public final TextInputLayout tilPhone;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Declared as a Button despite its tv prefix; the view under tv_map must be a Button or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button tvMap;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout vwBtn;

  /**
   * Holds the binding made from the view under vw_loading, not that view itself; vwRetry below
   * works the same way.
   */
  @NonNull
  public final LoadingBinding vwLoading;

  @NonNull
  public final RetryBinding vwRetry;

  @NonNull
  public final NestedScrollView vwScrollview;

  @NonNull
  public final Space vwSpace;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check; the
   * constructor only stores them.
   */
  private FavoritePlaceEditBinding(@NonNull ConstraintLayout root, @NonNull Button btnContact,
      @NonNull Button btnDelete, @NonNull Button btnSave, @NonNull Guideline glEnd,
      @NonNull Guideline glStart, @NonNull RecyclerView rvMemo,
      @NonNull TextInputEditText tieAddressDetail, @NonNull TextInputEditText tieName,
      @NonNull TextInputEditText tieNickname, @NonNull TextInputEditText tiePhone,
      @NonNull TextInputLayout tilAddressDetail, @NonNull TextInputLayout tilName,
      @NonNull TextInputLayout tilNickname, @NonNull TextInputLayout tilPhone,
      @NonNull MaterialToolbar toolbar, @NonNull Button tvMap, @NonNull TextView tvTitle,
      @NonNull LinearLayout vwBtn, @NonNull LoadingBinding vwLoading,
      @NonNull RetryBinding vwRetry, @NonNull NestedScrollView vwScrollview,
      @NonNull Space vwSpace) {
    this.root = root;
    this.btnContact = btnContact;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.rvMemo = rvMemo;
    this.tieAddressDetail = tieAddressDetail;
    this.tieName = tieName;
    this.tieNickname = tieNickname;
    this.tiePhone = tiePhone;
    this.tilAddressDetail = tilAddressDetail;
    this.tilName = tilName;
    this.tilNickname = tilNickname;
    this.tilPhone = tilPhone;
    this.toolbar = toolbar;
    this.tvMap = tvMap;
    this.tvTitle = tvTitle;
    this.vwBtn = vwBtn;
    this.vwLoading = vwLoading;
    this.vwRetry = vwRetry;
    this.vwScrollview = vwScrollview;
    this.vwSpace = vwSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FavoritePlaceEditBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent-derived layout params and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritePlaceEditBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here so the inflater returns the layout root; with attachToParent
    // true, addView below attaches it instead.
    View root = inflater.inflate(Layouts.activity_favorite_place_edit, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoritePlaceEditBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookup order follows the field order, so if both btn_save and tie_phone are absent,
      // btn_save is reported because it is checked first.
      id = Ids.btn_contact;
      Button btnContact = ViewBindings.findChildViewById(rootView, id);
      if (btnContact == null) {
        break missingId;
      }

      id = Ids.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = Ids.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = Ids.gl_end;
      // The declared type is checked on assignment, so a gl_end view of another kind throws
      // ClassCastException here rather than breaking out with a missing-view message.
      Guideline glEnd = ViewBindings.findChildViewById(rootView, id);
      if (glEnd == null) {
        break missingId;
      }

      id = Ids.gl_start;
      Guideline glStart = ViewBindings.findChildViewById(rootView, id);
      if (glStart == null) {
        break missingId;
      }

      id = Ids.rv_memo;
      RecyclerView rvMemo = ViewBindings.findChildViewById(rootView, id);
      if (rvMemo == null) {
        break missingId;
      }

      id = Ids.tie_address_detail;
      TextInputEditText tieAddressDetail = ViewBindings.findChildViewById(rootView, id);
      if (tieAddressDetail == null) {
        break missingId;
      }

      id = Ids.tie_name;
      TextInputEditText tieName = ViewBindings.findChildViewById(rootView, id);
      if (tieName == null) {
        break missingId;
      }

      id = Ids.tie_nickname;
      TextInputEditText tieNickname = ViewBindings.findChildViewById(rootView, id);
      if (tieNickname == null) {
        break missingId;
      }

      id = Ids.tie_phone;
      TextInputEditText tiePhone = ViewBindings.findChildViewById(rootView, id);
      if (tiePhone == null) {
        break missingId;
      }

      id = Ids.til_address_detail;
      TextInputLayout tilAddressDetail = ViewBindings.findChildViewById(rootView, id);
      if (tilAddressDetail == null) {
        break missingId;
      }

      id = Ids.til_name;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      id = Ids.til_nickname;
      TextInputLayout tilNickname = ViewBindings.findChildViewById(rootView, id);
      if (tilNickname == null) {
        break missingId;
      }

      id = Ids.til_phone;
      TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      id = Ids.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = Ids.tv_map;
      Button tvMap = ViewBindings.findChildViewById(rootView, id);
      if (tvMap == null) {
        break missingId;
      }

      id = Ids.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = Ids.vw_btn;
      LinearLayout vwBtn = ViewBindings.findChildViewById(rootView, id);
      if (vwBtn == null) {
        break missingId;
      }

      id = Ids.vw_loading;
      // Looked up as a plain View, because only its presence is checked before LoadingBinding.bind
      // receives it.
      View vwLoading = ViewBindings.findChildViewById(rootView, id);
      if (vwLoading == null) {
        break missingId;
      }
      // Runs only after the null check above, so the sub-binding never receives a null view.
      LoadingBinding binding_vwLoading = LoadingBinding.bind(vwLoading);

      id = Ids.vw_retry;
      View vwRetry = ViewBindings.findChildViewById(rootView, id);
      if (vwRetry == null) {
        break missingId;
      }
      // Same pattern as vw_loading: the retry view is found, checked, then wrapped, and only the
      // wrapper is kept.
      RetryBinding binding_vwRetry = RetryBinding.bind(vwRetry);

      id = Ids.vw_scrollview;
      NestedScrollView vwScrollview = ViewBindings.findChildViewById(rootView, id);
      if (vwScrollview == null) {
        break missingId;
      }

      id = Ids.vw_space;
      Space vwSpace = ViewBindings.findChildViewById(rootView, id);
      if (vwSpace == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups succeed; throws ClassCastException if the layout
      // root is not a ConstraintLayout, and since no public field holds the root, getRoot is the
      // only access to it.
      return new FavoritePlaceEditBinding((ConstraintLayout) rootView, btnContact, btnDelete,
          btnSave, glEnd, glStart, rvMemo, tieAddressDetail, tieName, tieNickname, tiePhone,
          tilAddressDetail, tilName, tilNickname, tilPhone, toolbar, tvMap, tvTitle, vwBtn,
          binding_vwLoading, binding_vwRetry, vwScrollview, vwSpace);
    }
    // Reached only through a break, with id holding the first id whose lookup returned null;
    // getResourceName turns it into the package:type/name form shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
