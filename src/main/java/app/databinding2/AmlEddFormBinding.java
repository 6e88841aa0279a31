package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import ui.binding.RetryBinding;

/** Binding for fragment_aml_edd.xml. */
public final class AmlEddFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOcrTake;

  @NonNull
  public final Button btnSubmit;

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
  public final TextView tvSsn;

  @NonNull
  public final TextView tvTransactionPurposeTitle;

  @NonNull
  public final View vwBgOcr;

  @NonNull
  public final RetryBinding vwRetry;

  @NonNull
  public final NestedScrollView vwScroll;

  private AmlEddFormBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOcrTake, @NonNull Button btnSubmit, @NonNull Group grpForm, @NonNull Group grpLicenseCard, @NonNull Group grpOcrCommon, @NonNull Group grpResidenceCard, @NonNull ImageView ivOcr, @NonNull TextInputEditText tieCapitalSource, @NonNull TextInputEditText tieCapitalSourceDesc, @NonNull TextInputEditText tieLicenseNum, @NonNull TextInputEditText tieLicenseType, @NonNull TextInputEditText tieName, @NonNull TextInputEditText tieRegDate, @NonNull TextInputEditText tieSsn, @NonNull TextInputEditText tieTransactionPurpose, @NonNull TextInputEditText tieTransactionPurposeDesc, @NonNull TextInputLayout tilCapitalSource, @NonNull TextInputLayout tilCapitalSourceDesc, @NonNull TextInputLayout tilIdRegDate, @NonNull TextInputLayout tilLicenseNum, @NonNull TextInputLayout tilLicenseType, @NonNull TextInputLayout tilName, @NonNull TextInputLayout tilSsn, @NonNull TextInputLayout tilTransactionPurpose, @NonNull TextInputLayout tilTransactionPurposeDesc, @NonNull TextView tvBtmDesc, @NonNull TextView tvCapitalSourceTitle, @NonNull TextView tvIdRegDate, @NonNull TextView tvLicenseNum, @NonNull TextView tvLicenseType, @NonNull TextView tvName, @NonNull TextView tvSsn, @NonNull TextView tvTransactionPurposeTitle, @NonNull View vwBgOcr, @NonNull RetryBinding vwRetry, @NonNull NestedScrollView vwScroll) {
    this.rootView = rootView;
    this.btnOcrTake = btnOcrTake;
    this.btnSubmit = btnSubmit;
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
    this.tvCapitalSourceTitle = tvCapitalSourceTitle;
    this.tvIdRegDate = tvIdRegDate;
    this.tvLicenseNum = tvLicenseNum;
    this.tvLicenseType = tvLicenseType;
    this.tvName = tvName;
    this.tvSsn = tvSsn;
    this.tvTransactionPurposeTitle = tvTransactionPurposeTitle;
    this.vwBgOcr = vwBgOcr;
    this.vwRetry = vwRetry;
    this.vwScroll = vwScroll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmlEddFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmlEddFormBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.kakao.taxi.R.layout.fragment_aml_edd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmlEddFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.kakao.taxi.R.id.btn_ocr_take;
      Button btnOcrTake = ViewBindings.findChildViewById(rootView, id);
      if (btnOcrTake == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.grp_form;
      Group grpForm = ViewBindings.findChildViewById(rootView, id);
      if (grpForm == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.grp_license_card;
      Group grpLicenseCard = ViewBindings.findChildViewById(rootView, id);
      if (grpLicenseCard == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.grp_ocr_common;
      Group grpOcrCommon = ViewBindings.findChildViewById(rootView, id);
      if (grpOcrCommon == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.grp_residence_card;
      Group grpResidenceCard = ViewBindings.findChildViewById(rootView, id);
      if (grpResidenceCard == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.iv_ocr;
      ImageView ivOcr = ViewBindings.findChildViewById(rootView, id);
      if (ivOcr == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.tie_capital_source;
      TextInputEditText tieCapitalSource = ViewBindings.findChildViewById(rootView, id);
      if (tieCapitalSource == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.tie_capital_source_desc;
      TextInputEditText tieCapitalSourceDesc = ViewBindings.findChildViewById(rootView, id);
      if (tieCapitalSourceDesc == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.tie_license_num;
      TextInputEditText tieLicenseNum = ViewBindings.findChildViewById(rootView, id);
      if (tieLicenseNum == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.tie_license_type;
      TextInputEditText tieLicenseType = ViewBindings.findChildViewById(rootView, id);
      if (tieLicenseType == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.tie_name;
      TextInputEditText tieName = ViewBindings.findChildViewById(rootView, id);
      if (tieName == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.tie_reg_date;
      TextInputEditText tieRegDate = ViewBindings.findChildViewById(rootView, id);
      if (tieRegDate == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.tie_ssn;
      TextInputEditText tieSsn = ViewBindings.findChildViewById(rootView, id);
      if (tieSsn == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.tie_transaction_purpose;
      TextInputEditText tieTransactionPurpose = ViewBindings.findChildViewById(rootView, id);
      if (tieTransactionPurpose == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.tie_transaction_purpose_desc;
      TextInputEditText tieTransactionPurposeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tieTransactionPurposeDesc == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.til_capital_source;
      TextInputLayout tilCapitalSource = ViewBindings.findChildViewById(rootView, id);
      if (tilCapitalSource == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.til_capital_source_desc;
      TextInputLayout tilCapitalSourceDesc = ViewBindings.findChildViewById(rootView, id);
      if (tilCapitalSourceDesc == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.til_id_reg_date;
      TextInputLayout tilIdRegDate = ViewBindings.findChildViewById(rootView, id);
      if (tilIdRegDate == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.til_license_num;
      TextInputLayout tilLicenseNum = ViewBindings.findChildViewById(rootView, id);
      if (tilLicenseNum == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.til_license_type;
      TextInputLayout tilLicenseType = ViewBindings.findChildViewById(rootView, id);
      if (tilLicenseType == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.til_name;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.til_ssn;
      TextInputLayout tilSsn = ViewBindings.findChildViewById(rootView, id);
      if (tilSsn == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.til_transaction_purpose;
      TextInputLayout tilTransactionPurpose = ViewBindings.findChildViewById(rootView, id);
      if (tilTransactionPurpose == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.til_transaction_purpose_desc;
      TextInputLayout tilTransactionPurposeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tilTransactionPurposeDesc == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.tv_btm_desc;
      TextView tvBtmDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBtmDesc == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.tv_capital_source_title;
      TextView tvCapitalSourceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCapitalSourceTitle == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.tv_id_reg_date;
      TextView tvIdRegDate = ViewBindings.findChildViewById(rootView, id);
      if (tvIdRegDate == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.tv_license_num;
      TextView tvLicenseNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseNum == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.tv_license_type;
      TextView tvLicenseType = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseType == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.tv_ssn;
      TextView tvSsn = ViewBindings.findChildViewById(rootView, id);
      if (tvSsn == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.tv_transaction_purpose_title;
      TextView tvTransactionPurposeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionPurposeTitle == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.vw_bg_ocr;
      View vwBgOcr = ViewBindings.findChildViewById(rootView, id);
      if (vwBgOcr == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.vw_retry;
      View vwRetry = ViewBindings.findChildViewById(rootView, id);
      if (vwRetry == null) {
        break missingId;
      }
      RetryBinding binding_vwRetry = RetryBinding.bind(vwRetry);

      id = com.kakao.taxi.R.id.vw_scroll;
      NestedScrollView vwScroll = ViewBindings.findChildViewById(rootView, id);
      if (vwScroll == null) {
        break missingId;
      }

      return new AmlEddFormBinding((ConstraintLayout) rootView, btnOcrTake, btnSubmit, grpForm, grpLicenseCard, grpOcrCommon, grpResidenceCard, ivOcr, tieCapitalSource, tieCapitalSourceDesc, tieLicenseNum, tieLicenseType, tieName, tieRegDate, tieSsn, tieTransactionPurpose, tieTransactionPurposeDesc, tilCapitalSource, tilCapitalSourceDesc, tilIdRegDate, tilLicenseNum, tilLicenseType, tilName, tilSsn, tilTransactionPurpose, tilTransactionPurposeDesc, tvBtmDesc, tvCapitalSourceTitle, tvIdRegDate, tvLicenseNum, tvLicenseType, tvName, tvSsn, tvTransactionPurposeTitle, vwBgOcr, binding_vwRetry, vwScroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
