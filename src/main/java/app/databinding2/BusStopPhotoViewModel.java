/*
 * Binds the views of the Layouts.fragment_aml_edd layout into one object whose public final fields
 * give typed access to each child, so callers avoid repeated id lookups. Either inflate overload
 * builds the view hierarchy and hands its root to bind. bind looks up every required child by id
 * in a fixed order, stops at the first one it cannot find and throws with that id's resource name.
 * On success the private constructor stores the root and every child, with the vw_retry child
 * first wrapped in its own RetryBinding. Instances hold no other state, and no field changes after
 * construction.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Ids;
import app.resources.Layouts;
import ui.binding.RetryBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kakao.t.library.core.ui.LockableNestedScrollView;

public final class BusStopPhotoViewModel implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which is how the ViewBinding contract hands out
   * the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is set once in the constructor from a lookup in bind, so every
   * instance returned by bind has all of them non-null.
   */
  @NonNull
  public final Barrier barrierPurposeTop;

  @NonNull
  public final Button btnOcrTake;

  @NonNull
  public final Button btnSubmit;

  /**
   * Guidelines and the barrier are helpers that ConstraintLayout uses to place other views; they
   * are still required here, so a layout without one fails bind even if no code ever reads the
   * field.
   */
  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  /**
   * A ConstraintLayout Group shows or hides all the views it references at once, so changing the
   * visibility of one of these groups affects every member listed in the layout resource.
   */
  @NonNull
  public final Group grpForm;

  @NonNull
  public final Group grpLicenseCard;

  @NonNull
  public final Group grpOcrCommon;

  @NonNull
  public final Group grpResidenceCard;

  @NonNull
  public final ImageView ivOcr;

  @NonNull
  public final TextInputEditText tieCapitalSource;

  @NonNull
  public final TextInputEditText tieCapitalSourceDesc;

  @NonNull
  public final TextInputEditText tieLicenseNum;

  @NonNull
  public final TextInputEditText tieLicenseType;

  @NonNull
  public final TextInputEditText tieName;

  @NonNull
  public final TextInputEditText tieRegDate;

  @NonNull
  public final TextInputEditText tieSsn;

  @NonNull
  public final TextInputEditText tieTransactionPurpose;

  @NonNull
  public final TextInputEditText tieTransactionPurposeDesc;

  @NonNull
  public final TextInputLayout tilCapitalSource;

  @NonNull
  public final TextInputLayout tilCapitalSourceDesc;

  @NonNull
  public final TextInputLayout tilIdRegDate;

  @NonNull
  public final TextInputLayout tilLicenseNum;

  @NonNull
  public final TextInputLayout tilLicenseType;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final TextInputLayout tilSsn;

  @NonNull
  public final TextInputLayout tilTransactionPurpose;

  @NonNull
  public final TextInputLayout tilTransactionPurposeDesc;

  @NonNull
  public final TextView tvBtmDesc;

  @NonNull
  public final TextView tvBtmDesc2;

  @NonNull
  public final TextView tvCapitalSourceTitle;

  @NonNull
  public final TextView tvIdRegDate;

  @NonNull
  public final TextView tvLicenseNum;

  @NonNull
  public final TextView tvLicenseType;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOcrTitle;

  @NonNull
  public final TextView tvSsn;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTransactionPurposeTitle;

  @NonNull
  public final View vwBgOcr;

  /**
   * Unlike the other fields this is a nested binding, not a view: bind finds the vw_retry child as
   * a plain View, passes it to RetryBinding.bind and stores the result here.
   */
  @NonNull
  public final RetryBinding vwRetry;

  @NonNull
  public final LockableNestedScrollView vwScroll;

  /**
   * Only bind calls this constructor, which keeps the rule that every field comes from a
   * successful lookup. The parameter order must match the argument order in bind, because many
   * parameters share a type and a swap would still compile.
   */
  private BusStopPhotoViewModel(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierPurposeTop, @NonNull Button btnOcrTake, @NonNull Button btnSubmit,
      @NonNull Guideline glEnd, @NonNull Guideline glStart, @NonNull Group grpForm,
      @NonNull Group grpLicenseCard, @NonNull Group grpOcrCommon, @NonNull Group grpResidenceCard,
      @NonNull ImageView ivOcr, @NonNull TextInputEditText tieCapitalSource,
      @NonNull TextInputEditText tieCapitalSourceDesc, @NonNull TextInputEditText tieLicenseNum,
      @NonNull TextInputEditText tieLicenseType, @NonNull TextInputEditText tieName,
      @NonNull TextInputEditText tieRegDate, @NonNull TextInputEditText tieSsn,
      @NonNull TextInputEditText tieTransactionPurpose,
      @NonNull TextInputEditText tieTransactionPurposeDesc,
      @NonNull TextInputLayout tilCapitalSource, @NonNull TextInputLayout tilCapitalSourceDesc,
      @NonNull TextInputLayout tilIdRegDate, @NonNull TextInputLayout tilLicenseNum,
      @NonNull TextInputLayout tilLicenseType, @NonNull TextInputLayout tilName,
      @NonNull TextInputLayout tilSsn, @NonNull TextInputLayout tilTransactionPurpose,
      @NonNull TextInputLayout tilTransactionPurposeDesc, @NonNull TextView tvBtmDesc,
      @NonNull TextView tvBtmDesc2, @NonNull TextView tvCapitalSourceTitle,
      @NonNull TextView tvIdRegDate, @NonNull TextView tvLicenseNum,
      @NonNull TextView tvLicenseType, @NonNull TextView tvName, @NonNull TextView tvOcrTitle,
      @NonNull TextView tvSsn, @NonNull TextView tvTitle,
      @NonNull TextView tvTransactionPurposeTitle, @NonNull View vwBgOcr,
      @NonNull RetryBinding vwRetry, @NonNull LockableNestedScrollView vwScroll) {
    // Plain assignments with no checks; non-null values are ensured because bind leaves through
    // the label on any null lookup.
    this.rootView = rootView;
    this.barrierPurposeTop = barrierPurposeTop;
    this.btnOcrTake = btnOcrTake;
    this.btnSubmit = btnSubmit;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.grpForm = grpForm;
    this.grpLicenseCard = grpLicenseCard;
    this.grpOcrCommon = grpOcrCommon;
    this.grpResidenceCard = grpResidenceCard;
    this.ivOcr = ivOcr;
    this.tieCapitalSource = tieCapitalSource;
    this.tieCapitalSourceDesc = tieCapitalSourceDesc;
    this.tieLicenseNum = tieLicenseNum;
    this.tieLicenseType = tieLicenseType;
    this.tieName = tieName;
    this.tieRegDate = tieRegDate;
    this.tieSsn = tieSsn;
    this.tieTransactionPurpose = tieTransactionPurpose;
    this.tieTransactionPurposeDesc = tieTransactionPurposeDesc;
    this.tilCapitalSource = tilCapitalSource;
    this.tilCapitalSourceDesc = tilCapitalSourceDesc;
    this.tilIdRegDate = tilIdRegDate;
    this.tilLicenseNum = tilLicenseNum;
    this.tilLicenseType = tilLicenseType;
    this.tilName = tilName;
    this.tilSsn = tilSsn;
    this.tilTransactionPurpose = tilTransactionPurpose;
    this.tilTransactionPurposeDesc = tilTransactionPurposeDesc;
    this.tvBtmDesc = tvBtmDesc;
    this.tvBtmDesc2 = tvBtmDesc2;
    this.tvCapitalSourceTitle = tvCapitalSourceTitle;
    this.tvIdRegDate = tvIdRegDate;
    this.tvLicenseNum = tvLicenseNum;
    this.tvLicenseType = tvLicenseType;
    this.tvName = tvName;
    this.tvOcrTitle = tvOcrTitle;
    this.tvSsn = tvSsn;
    this.tvTitle = tvTitle;
    this.tvTransactionPurposeTitle = tvTransactionPurposeTitle;
    this.vwBgOcr = vwBgOcr;
    this.vwRetry = vwRetry;
    this.vwScroll = vwScroll;
  }

  /**
   * Returns the ConstraintLayout passed to bind, which is the inflated layout root itself, not a
   * child found by id.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout parameters declared on the resource's root are not
   * applied until the view is placed in a parent.
   */
  @NonNull
  public static BusStopPhotoViewModel inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusStopPhotoViewModel inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply the root's layout parameters, but
    // returns the inflated root instead of parent, which is what bind needs; attaching is then
    // done by hand.
    View root = inflater.inflate(Layouts.fragment_aml_edd, parent, false);
    // Passing true requires a non-null parent, since the new root goes straight to parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so when attachToParent is true a missing view throws with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose hierarchy holds the required ids, including one inflated elsewhere.
   * rootView must be a ConstraintLayout or the cast at the end throws ClassCastException, and that
   * cast happens only after every lookup succeeds.
   */
  @NonNull
  public static BusStopPhotoViewModel bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // The labeled block replaces a chain of nested ifs: each failed lookup breaks out to the
    // shared throw below, while a full pass returns from inside the block, so the code after it
    // runs only on failure.
    missingId: {
      // id is set before each lookup so that, after a break, it still names the missing view. For
      // example, if the layout lacks btn_submit, the first two lookups pass, id holds
      // Ids.btn_submit at the break, the message names btn_submit, and later ids are never
      // checked.
      id = Ids.barrier_purpose_top;
      // ViewBindings.findChildViewById searches beneath rootView rather than rootView itself, and
      // returns null instead of throwing when the id is absent.
      Barrier barrierPurposeTop = ViewBindings.findChildViewById(rootView, id);
      if (barrierPurposeTop == null) {
        break missingId;
      }

      id = Ids.btn_ocr_take;
      Button btnOcrTake = ViewBindings.findChildViewById(rootView, id);
      if (btnOcrTake == null) {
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

      id = Ids.grp_license_card;
      Group grpLicenseCard = ViewBindings.findChildViewById(rootView, id);
      if (grpLicenseCard == null) {
        break missingId;
      }

      id = Ids.grp_ocr_common;
      Group grpOcrCommon = ViewBindings.findChildViewById(rootView, id);
      if (grpOcrCommon == null) {
        break missingId;
      }

      id = Ids.grp_residence_card;
      Group grpResidenceCard = ViewBindings.findChildViewById(rootView, id);
      if (grpResidenceCard == null) {
        break missingId;
      }

      id = Ids.iv_ocr;
      ImageView ivOcr = ViewBindings.findChildViewById(rootView, id);
      if (ivOcr == null) {
        break missingId;
      }

      // Each edit text and its surrounding TextInputLayout are separate ids and both are required;
      // all edit texts are checked before any layout, which affects which id is reported when both
      // are missing.
      id = Ids.tie_capital_source;
      TextInputEditText tieCapitalSource = ViewBindings.findChildViewById(rootView, id);
      if (tieCapitalSource == null) {
        break missingId;
      }

      id = Ids.tie_capital_source_desc;
      TextInputEditText tieCapitalSourceDesc = ViewBindings.findChildViewById(rootView, id);
      if (tieCapitalSourceDesc == null) {
        break missingId;
      }

      id = Ids.tie_license_num;
      TextInputEditText tieLicenseNum = ViewBindings.findChildViewById(rootView, id);
      if (tieLicenseNum == null) {
        break missingId;
      }

      id = Ids.tie_license_type;
      TextInputEditText tieLicenseType = ViewBindings.findChildViewById(rootView, id);
      if (tieLicenseType == null) {
        break missingId;
      }

      id = Ids.tie_name;
      TextInputEditText tieName = ViewBindings.findChildViewById(rootView, id);
      if (tieName == null) {
        break missingId;
      }

      id = Ids.tie_reg_date;
      TextInputEditText tieRegDate = ViewBindings.findChildViewById(rootView, id);
      if (tieRegDate == null) {
        break missingId;
      }

      id = Ids.tie_ssn;
      TextInputEditText tieSsn = ViewBindings.findChildViewById(rootView, id);
      if (tieSsn == null) {
        break missingId;
      }

      id = Ids.tie_transaction_purpose;
      TextInputEditText tieTransactionPurpose = ViewBindings.findChildViewById(rootView, id);
      if (tieTransactionPurpose == null) {
        break missingId;
      }

      id = Ids.tie_transaction_purpose_desc;
      TextInputEditText tieTransactionPurposeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tieTransactionPurposeDesc == null) {
        break missingId;
      }

      id = Ids.til_capital_source;
      TextInputLayout tilCapitalSource = ViewBindings.findChildViewById(rootView, id);
      if (tilCapitalSource == null) {
        break missingId;
      }

      id = Ids.til_capital_source_desc;
      TextInputLayout tilCapitalSourceDesc = ViewBindings.findChildViewById(rootView, id);
      if (tilCapitalSourceDesc == null) {
        break missingId;
      }

      id = Ids.til_id_reg_date;
      TextInputLayout tilIdRegDate = ViewBindings.findChildViewById(rootView, id);
      if (tilIdRegDate == null) {
        break missingId;
      }

      id = Ids.til_license_num;
      TextInputLayout tilLicenseNum = ViewBindings.findChildViewById(rootView, id);
      if (tilLicenseNum == null) {
        break missingId;
      }

      id = Ids.til_license_type;
      TextInputLayout tilLicenseType = ViewBindings.findChildViewById(rootView, id);
      if (tilLicenseType == null) {
        break missingId;
      }

      id = Ids.til_name;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      id = Ids.til_ssn;
      TextInputLayout tilSsn = ViewBindings.findChildViewById(rootView, id);
      if (tilSsn == null) {
        break missingId;
      }

      id = Ids.til_transaction_purpose;
      TextInputLayout tilTransactionPurpose = ViewBindings.findChildViewById(rootView, id);
      if (tilTransactionPurpose == null) {
        break missingId;
      }

      id = Ids.til_transaction_purpose_desc;
      TextInputLayout tilTransactionPurposeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tilTransactionPurposeDesc == null) {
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

      id = Ids.tv_capital_source_title;
      TextView tvCapitalSourceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCapitalSourceTitle == null) {
        break missingId;
      }

      id = Ids.tv_id_reg_date;
      TextView tvIdRegDate = ViewBindings.findChildViewById(rootView, id);
      if (tvIdRegDate == null) {
        break missingId;
      }

      id = Ids.tv_license_num;
      TextView tvLicenseNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseNum == null) {
        break missingId;
      }

      id = Ids.tv_license_type;
      TextView tvLicenseType = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseType == null) {
        break missingId;
      }

      id = Ids.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = Ids.tv_ocr_title;
      TextView tvOcrTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOcrTitle == null) {
        break missingId;
      }

      id = Ids.tv_ssn;
      TextView tvSsn = ViewBindings.findChildViewById(rootView, id);
      if (tvSsn == null) {
        break missingId;
      }

      id = Ids.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = Ids.tv_transaction_purpose_title;
      TextView tvTransactionPurposeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionPurposeTitle == null) {
        break missingId;
      }

      id = Ids.vw_bg_ocr;
      View vwBgOcr = ViewBindings.findChildViewById(rootView, id);
      if (vwBgOcr == null) {
        break missingId;
      }

      // Looked up as a plain View because it is only handed to RetryBinding.bind, not stored
      // itself.
      id = Ids.vw_retry;
      View vwRetry = ViewBindings.findChildViewById(rootView, id);
      if (vwRetry == null) {
        break missingId;
      }
      // The nested view is bound before vw_scroll is checked, so if RetryBinding.bind throws, that
      // error surfaces and the vw_scroll lookup never runs.
      RetryBinding binding_vwRetry = RetryBinding.bind(vwRetry);

      // Last lookup; the order of lookups, not the order of the fields, decides which id is
      // reported when several are missing.
      id = Ids.vw_scroll;
      LockableNestedScrollView vwScroll = ViewBindings.findChildViewById(rootView, id);
      if (vwScroll == null) {
        break missingId;
      }

      // The root is cast, not looked up: it is the view passed in, and it must be a
      // ConstraintLayout to match the field type.
      return new BusStopPhotoViewModel((ConstraintLayout) rootView, barrierPurposeTop, btnOcrTake,
          btnSubmit, glEnd, glStart, grpForm, grpLicenseCard, grpOcrCommon, grpResidenceCard,
          ivOcr, tieCapitalSource, tieCapitalSourceDesc, tieLicenseNum, tieLicenseType, tieName,
          tieRegDate, tieSsn, tieTransactionPurpose, tieTransactionPurposeDesc, tilCapitalSource,
          tilCapitalSourceDesc, tilIdRegDate, tilLicenseNum, tilLicenseType, tilName, tilSsn,
          tilTransactionPurpose, tilTransactionPurposeDesc, tvBtmDesc, tvBtmDesc2,
          tvCapitalSourceTitle, tvIdRegDate, tvLicenseNum, tvLicenseType, tvName, tvOcrTitle,
          tvSsn, tvTitle, tvTransactionPurposeTitle, vwBgOcr, binding_vwRetry, vwScroll);
    }
    // Reached only through a break, with id holding the failed lookup; getResourceName turns the
    // integer id into its readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a binding with a missing field
    // and need no null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
