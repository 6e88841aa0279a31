package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kakao.t.library.core.ui.LockableNestedScrollView;
import ui.binding.RetryBinding;

/** Binding for fragment_aml_cdd.xml. */
public final class AmlCddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOwnerNo;

  @NonNull
  public final Button btnOwnerYes;

  @NonNull
  public final Button btnSubmit;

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
  public final View vwGreyBar;

  @NonNull
  public final TextView vwNonOwnerAlert;

  @NonNull
  public final RetryBinding vwRetry;

  @NonNull
  public final LockableNestedScrollView vwScroll;

  private AmlCddBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOwnerNo, @NonNull Button btnOwnerYes, @NonNull Button btnSubmit, @NonNull Group grpForm, @NonNull TextInputEditText tieAddress1, @NonNull TextInputEditText tieAddressDesc, @NonNull TextInputEditText tieEmail, @NonNull TextInputEditText tieJob1, @NonNull TextInputEditText tieJob2, @NonNull TextInputEditText tieJobDesc, @NonNull TextInputLayout tilAddress1, @NonNull TextInputLayout tilAddressDesc, @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilJob1, @NonNull TextInputLayout tilJob2, @NonNull TextInputLayout tilJobDesc, @NonNull TextView tvAddressTitle, @NonNull TextView tvBtmDesc, @NonNull TextView tvBtmDesc2, @NonNull TextView tvEmailTitle, @NonNull TextView tvJobTitle, @NonNull View vwGreyBar, @NonNull TextView vwNonOwnerAlert, @NonNull RetryBinding vwRetry, @NonNull LockableNestedScrollView vwScroll) {
    this.rootView = rootView;
    this.btnOwnerNo = btnOwnerNo;
    this.btnOwnerYes = btnOwnerYes;
    this.btnSubmit = btnSubmit;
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
  public static AmlCddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmlCddBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.kakao.taxi.R.layout.fragment_aml_cdd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmlCddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.kakao.taxi.R.id.btn_owner_no;
      Button btnOwnerNo = ViewBindings.findChildViewById(rootView, id);
      if (btnOwnerNo == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.btn_owner_yes;
      Button btnOwnerYes = ViewBindings.findChildViewById(rootView, id);
      if (btnOwnerYes == null) {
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

      id = com.kakao.taxi.R.id.tie_address1;
      TextInputEditText tieAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (tieAddress1 == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.tie_address_desc;
      TextInputEditText tieAddressDesc = ViewBindings.findChildViewById(rootView, id);
      if (tieAddressDesc == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.tie_email;
      TextInputEditText tieEmail = ViewBindings.findChildViewById(rootView, id);
      if (tieEmail == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.tie_job1;
      TextInputEditText tieJob1 = ViewBindings.findChildViewById(rootView, id);
      if (tieJob1 == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.tie_job2;
      TextInputEditText tieJob2 = ViewBindings.findChildViewById(rootView, id);
      if (tieJob2 == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.tie_job_desc;
      TextInputEditText tieJobDesc = ViewBindings.findChildViewById(rootView, id);
      if (tieJobDesc == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.til_address1;
      TextInputLayout tilAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (tilAddress1 == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.til_address_desc;
      TextInputLayout tilAddressDesc = ViewBindings.findChildViewById(rootView, id);
      if (tilAddressDesc == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.til_email;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.til_job1;
      TextInputLayout tilJob1 = ViewBindings.findChildViewById(rootView, id);
      if (tilJob1 == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.til_job2;
      TextInputLayout tilJob2 = ViewBindings.findChildViewById(rootView, id);
      if (tilJob2 == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.til_job_desc;
      TextInputLayout tilJobDesc = ViewBindings.findChildViewById(rootView, id);
      if (tilJobDesc == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.tv_address_title;
      TextView tvAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressTitle == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.tv_btm_desc;
      TextView tvBtmDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBtmDesc == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.tv_btm_desc2;
      TextView tvBtmDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBtmDesc2 == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.tv_email_title;
      TextView tvEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailTitle == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.tv_job_title;
      TextView tvJobTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJobTitle == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.vw_grey_bar;
      View vwGreyBar = ViewBindings.findChildViewById(rootView, id);
      if (vwGreyBar == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.vw_non_owner_alert;
      TextView vwNonOwnerAlert = ViewBindings.findChildViewById(rootView, id);
      if (vwNonOwnerAlert == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.vw_retry;
      View vwRetry = ViewBindings.findChildViewById(rootView, id);
      if (vwRetry == null) {
        break missingId;
      }
      RetryBinding binding_vwRetry = RetryBinding.bind(vwRetry);

      id = com.kakao.taxi.R.id.vw_scroll;
      LockableNestedScrollView vwScroll = ViewBindings.findChildViewById(rootView, id);
      if (vwScroll == null) {
        break missingId;
      }

      return new AmlCddBinding((ConstraintLayout) rootView, btnOwnerNo, btnOwnerYes, btnSubmit, grpForm, tieAddress1, tieAddressDesc, tieEmail, tieJob1, tieJob2, tieJobDesc, tilAddress1, tilAddressDesc, tilEmail, tilJob1, tilJob2, tilJobDesc, tvAddressTitle, tvBtmDesc, tvBtmDesc2, tvEmailTitle, tvJobTitle, vwGreyBar, vwNonOwnerAlert, binding_vwRetry, vwScroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
