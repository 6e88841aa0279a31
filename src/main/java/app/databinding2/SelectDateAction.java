/*
 * Gives typed final references to the twenty-nine children of a ConstraintLayout inflated from
 * Layouts.fragment_aml_cdd: buttons, guidelines, a group, text input layouts and edit texts,
 * labels, and a nested RetryBinding. Control runs from inflate to bind to the private constructor.
 * bind looks up each id in a fixed order and stops at the first absent one with a
 * NullPointerException naming it. The retry child is wrapped in its own binding during that walk,
 * so this object holds both the views and that nested binding. Once built, the instance keeps only
 * references captured from one view tree and never changes them.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kakao.t.library.core.ui.LockableNestedScrollView;

import app.resources.Ids;
import app.resources.Layouts;
import ui.binding.RetryBinding;

/**
 * Every field is non-null after construction because bind returns only when every lookup
 * succeeded.
 */
public final class SelectDateAction implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnOwnerNo;

  @NonNull
  public final MaterialButton btnOwnerYes;

  /**
   * Declared as a plain Button, unlike the two MaterialButton fields, so any Button subclass
   * satisfies this lookup.
   */
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  /**
   * The Group and both Guideline fields are ConstraintLayout helpers found by id like any other
   * view, so a layout lacking them also fails bind.
   */
  @NonNull
  public final Group grpForm;

  @NonNull
  public final TextInputEditText tieAddress1;

  @NonNull
  public final TextInputEditText tieAddressDesc;

  @NonNull
  public final TextInputEditText tieEmail;

  @NonNull
  public final TextInputEditText tieJob1;

  @NonNull
  public final TextInputEditText tieJob2;

  @NonNull
  public final TextInputEditText tieJobDesc;

  @NonNull
  public final TextInputLayout tilAddress1;

  @NonNull
  public final TextInputLayout tilAddressDesc;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilJob1;

  @NonNull
  public final TextInputLayout tilJob2;

  @NonNull
  public final TextInputLayout tilJobDesc;

  @NonNull
  public final TextView tvAddressTitle;

  @NonNull
  public final TextView tvBtmDesc;

  @NonNull
  public final TextView tvBtmDesc2;

  @NonNull
  public final TextView tvEmailTitle;

  @NonNull
  public final TextView tvJobTitle;

  @NonNull
  public final TextView tvOwnerTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vwGreyBar;

  @NonNull
  public final LinearLayout vwNonOwnerAlert;

  /**
   * Holds the nested binding for the retry child, not the child view; its root is the view found
   * under Ids.vw_retry.
   */
  @NonNull
  public final RetryBinding vwRetry;

  @NonNull
  public final LockableNestedScrollView vwScroll;

  /**
   * Only bind calls this, after every argument has been found non-null; argument order must match
   * bind's final call exactly, since many parameters share a type and a swap would still compile.
   */
  private SelectDateAction(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnOwnerNo,
      @NonNull MaterialButton btnOwnerYes, @NonNull Button btnSubmit, @NonNull Guideline glEnd,
      @NonNull Guideline glStart, @NonNull Group grpForm, @NonNull TextInputEditText tieAddress1,
      @NonNull TextInputEditText tieAddressDesc, @NonNull TextInputEditText tieEmail,
      @NonNull TextInputEditText tieJob1, @NonNull TextInputEditText tieJob2,
      @NonNull TextInputEditText tieJobDesc, @NonNull TextInputLayout tilAddress1,
      @NonNull TextInputLayout tilAddressDesc, @NonNull TextInputLayout tilEmail,
      @NonNull TextInputLayout tilJob1, @NonNull TextInputLayout tilJob2,
      @NonNull TextInputLayout tilJobDesc, @NonNull TextView tvAddressTitle,
      @NonNull TextView tvBtmDesc, @NonNull TextView tvBtmDesc2, @NonNull TextView tvEmailTitle,
      @NonNull TextView tvJobTitle, @NonNull TextView tvOwnerTitle, @NonNull TextView tvTitle,
      @NonNull View vwGreyBar, @NonNull LinearLayout vwNonOwnerAlert, @NonNull RetryBinding vwRetry,
      @NonNull LockableNestedScrollView vwScroll) {
    this.rootView = rootView;
    this.btnOwnerNo = btnOwnerNo;
    this.btnOwnerYes = btnOwnerYes;
    this.btnSubmit = btnSubmit;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.grpForm = grpForm;
    this.tieAddress1 = tieAddress1;
    this.tieAddressDesc = tieAddressDesc;
    this.tieEmail = tieEmail;
    this.tieJob1 = tieJob1;
    this.tieJob2 = tieJob2;
    this.tieJobDesc = tieJobDesc;
    this.tilAddress1 = tilAddress1;
    this.tilAddressDesc = tilAddressDesc;
    this.tilEmail = tilEmail;
    this.tilJob1 = tilJob1;
    this.tilJob2 = tilJob2;
    this.tilJobDesc = tilJobDesc;
    this.tvAddressTitle = tvAddressTitle;
    this.tvBtmDesc = tvBtmDesc;
    this.tvBtmDesc2 = tvBtmDesc2;
    this.tvEmailTitle = tvEmailTitle;
    this.tvJobTitle = tvJobTitle;
    this.tvOwnerTitle = tvOwnerTitle;
    this.tvTitle = tvTitle;
    this.vwGreyBar = vwGreyBar;
    this.vwNonOwnerAlert = vwNonOwnerAlert;
    this.vwRetry = vwRetry;
    this.vwScroll = vwScroll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectDateAction inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false yields a detached root for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectDateAction inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, so the returned View is the layout root that bind
    // expects; a non-null parent still supplies layout params.
    View root = inflater.inflate(Layouts.fragment_aml_cdd, parent, false);
    if (attachToParent) {
      // parent must be non-null here; with attachToParent true and a null parent this throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree carrying these ids, whether it came from inflate or elsewhere, and reads
   * nothing from it beyond the lookups below.
   */
  @NonNull
  public static SelectDateAction bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // Lookup order decides which id is reported: if both btn_owner_no and tv_title are absent,
      // the message names btn_owner_no because its check runs first and breaks out.
      id = Ids.btn_owner_no;
      MaterialButton btnOwnerNo = ViewBindings.findChildViewById(rootView, id);
      if (btnOwnerNo == null) {
        break missingId;
      }

      id = Ids.btn_owner_yes;
      MaterialButton btnOwnerYes = ViewBindings.findChildViewById(rootView, id);
      if (btnOwnerYes == null) {
        break missingId;
      }

      id = Ids.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = Ids.gl_end;
      Guideline glEnd = ViewBindings.findChildViewById(rootView, id);
      if (glEnd == null) {
        break missingId;
      }

      id = Ids.gl_start;
      Guideline glStart = ViewBindings.findChildViewById(rootView, id);
      if (glStart == null) {
        break missingId;
      }

      id = Ids.grp_form;
      Group grpForm = ViewBindings.findChildViewById(rootView, id);
      if (grpForm == null) {
        break missingId;
      }

      // Each edit text and its matching text input layout are separate lookups; both must exist,
      // and all six edit texts are checked before any of the six layouts.
      id = Ids.tie_address_1;
      TextInputEditText tieAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (tieAddress1 == null) {
        break missingId;
      }

      id = Ids.tie_address_desc;
      TextInputEditText tieAddressDesc = ViewBindings.findChildViewById(rootView, id);
      if (tieAddressDesc == null) {
        break missingId;
      }

      id = Ids.tie_email;
      TextInputEditText tieEmail = ViewBindings.findChildViewById(rootView, id);
      if (tieEmail == null) {
        break missingId;
      }

      id = Ids.tie_job_1;
      TextInputEditText tieJob1 = ViewBindings.findChildViewById(rootView, id);
      if (tieJob1 == null) {
        break missingId;
      }

      id = Ids.tie_job_2;
      TextInputEditText tieJob2 = ViewBindings.findChildViewById(rootView, id);
      if (tieJob2 == null) {
        break missingId;
      }

      id = Ids.tie_job_desc;
      TextInputEditText tieJobDesc = ViewBindings.findChildViewById(rootView, id);
      if (tieJobDesc == null) {
        break missingId;
      }

      id = Ids.til_address_1;
      TextInputLayout tilAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (tilAddress1 == null) {
        break missingId;
      }

      id = Ids.til_address_desc;
      TextInputLayout tilAddressDesc = ViewBindings.findChildViewById(rootView, id);
      if (tilAddressDesc == null) {
        break missingId;
      }

      id = Ids.til_email;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = Ids.til_job_1;
      TextInputLayout tilJob1 = ViewBindings.findChildViewById(rootView, id);
      if (tilJob1 == null) {
        break missingId;
      }

      id = Ids.til_job_2;
      TextInputLayout tilJob2 = ViewBindings.findChildViewById(rootView, id);
      if (tilJob2 == null) {
        break missingId;
      }

      id = Ids.til_job_desc;
      TextInputLayout tilJobDesc = ViewBindings.findChildViewById(rootView, id);
      if (tilJobDesc == null) {
        break missingId;
      }

      // A view under one of the label ids that is not a TextView makes the assignment throw
      // ClassCastException rather than the missing-view exception.
      id = Ids.tv_address_title;
      TextView tvAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressTitle == null) {
        break missingId;
      }

      id = Ids.tv_btm_desc;
      TextView tvBtmDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBtmDesc == null) {
        break missingId;
      }

      id = Ids.tv_btm_desc2;
      TextView tvBtmDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBtmDesc2 == null) {
        break missingId;
      }

      id = Ids.tv_email_title;
      TextView tvEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailTitle == null) {
        break missingId;
      }

      id = Ids.tv_job_title;
      TextView tvJobTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJobTitle == null) {
        break missingId;
      }

      id = Ids.tv_owner_title;
      TextView tvOwnerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnerTitle == null) {
        break missingId;
      }

      id = Ids.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Typed as plain View, so any widget under vw_grey_bar is accepted.
      id = Ids.vw_grey_bar;
      View vwGreyBar = ViewBindings.findChildViewById(rootView, id);
      if (vwGreyBar == null) {
        break missingId;
      }

      id = Ids.vw_non_owner_alert;
      LinearLayout vwNonOwnerAlert = ViewBindings.findChildViewById(rootView, id);
      if (vwNonOwnerAlert == null) {
        break missingId;
      }

      id = Ids.vw_retry;
      // Found as a plain View because only RetryBinding.bind uses it; that call builds the nested
      // binding from this view.
      View vwRetry = ViewBindings.findChildViewById(rootView, id);
      if (vwRetry == null) {
        break missingId;
      }
      // Runs before vw_scroll is checked, and nothing here catches its exceptions, so any failure
      // it raises surfaces ahead of a missing vw_scroll.
      RetryBinding binding_vwRetry = RetryBinding.bind(vwRetry);

      id = Ids.vw_scroll;
      LockableNestedScrollView vwScroll = ViewBindings.findChildViewById(rootView, id);
      if (vwScroll == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw retry view; the cast throws ClassCastException when
      // the root is not a ConstraintLayout.
      return new SelectDateAction((ConstraintLayout) rootView, btnOwnerNo, btnOwnerYes, btnSubmit,
          glEnd, glStart, grpForm, tieAddress1, tieAddressDesc, tieEmail, tieJob1, tieJob2,
          tieJobDesc, tilAddress1, tilAddressDesc, tilEmail, tilJob1, tilJob2, tilJobDesc,
          tvAddressTitle, tvBtmDesc, tvBtmDesc2, tvEmailTitle, tvJobTitle, tvOwnerTitle, tvTitle,
          vwGreyBar, vwNonOwnerAlert, binding_vwRetry, vwScroll);
    }
    // Reached only through a break, when id still holds the first absent view's id;
    // getResourceName turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
