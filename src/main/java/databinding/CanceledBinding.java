/*
 * Holds six views of the canceled screen and connects them to a CanceledViewModel.
 * setLifecycleOwner only stores the owner. setViewModel registers five LiveData observers only if
 * an owner is already set, so the owner must come first, while the three click listeners are wired
 * either way. claimViewModel is stored and returned through its getter and setter. bind looks up
 * all six ids, then throws one message that names only the layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.splyt.domain.model.booking.ResEventNoti;
import com.kakao.taxi.R;

import cancellation.CanceledViewModel;
import claim.ClaimViewModel;

/**
 * Binding for splyt_activity_canceled: the older splyt screen of a booking that ended without a
 * ride, with its title, content and reason, and the claim, inquiry and confirm buttons. Setting the
 * view model wires the clicks to it and, with a lifecycle owner set first, shows the texts it
 * holds; the claim button shows only for a rider no-show.
 */
public final class CanceledBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCanceledTitle;

  @NonNull
  public final TextView tvCanceledContent;

  @NonNull
  public final TextView tvCanceledReason;

  @NonNull
  public final Button btnCanceledClaim;

  @NonNull
  public final Button btnCanceledInquiry;

  @NonNull
  public final Button btnCanceledConfirm;

  /**
   * Read once inside setViewModel; changing it afterwards does not move or add observers.
   */
  @Nullable
  private LifecycleOwner lifecycleOwner;

  @Nullable
  private CanceledViewModel viewModel;

  @Nullable
  private ClaimViewModel claimViewModel;

  /**
   * Private, so only bind creates an instance, after all six lookups have returned non-null.
   */
  private CanceledBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCanceledTitle,
      @NonNull TextView tvCanceledContent, @NonNull TextView tvCanceledReason,
      @NonNull Button btnCanceledClaim, @NonNull Button btnCanceledInquiry,
      @NonNull Button btnCanceledConfirm) {
    this.rootView = rootView;
    this.tvCanceledTitle = tvCanceledTitle;
    this.tvCanceledContent = tvCanceledContent;
    this.tvCanceledReason = tvCanceledReason;
    this.btnCanceledClaim = btnCanceledClaim;
    this.btnCanceledInquiry = btnCanceledInquiry;
    this.btnCanceledConfirm = btnCanceledConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @Nullable
  public LifecycleOwner getLifecycleOwner() {
    return lifecycleOwner;
  }

  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Only stores the owner; setViewModel must be called after this for observation to start.
    this.lifecycleOwner = lifecycleOwner;
  }

  @Nullable
  public CanceledViewModel getViewModel() {
    return viewModel;
  }

  public void setViewModel(@Nullable CanceledViewModel viewModel) {
    this.viewModel = viewModel;
    // A null model removes the three click listeners and returns; texts and the claim button's
    // visibility keep their last values.
    if (viewModel == null) {
      btnCanceledClaim.setOnClickListener(null);
      btnCanceledInquiry.setOnClickListener(null);
      btnCanceledConfirm.setOnClickListener(null);
      return;
    }
    // The lambdas use the parameter, which shadows the field, so each click goes to the model
    // passed in this call.
    btnCanceledClaim.setOnClickListener(v -> viewModel.onClaimClick());
    btnCanceledInquiry.setOnClickListener(v -> viewModel.onInquiryClick());
    btnCanceledConfirm.setOnClickListener(v -> viewModel.onConfirmClick());
    if (lifecycleOwner != null) {
      // Title, content and confirm-button text are each replaced by every new value while the
      // owner is at least STARTED.
      viewModel.getTitleLiveData().observe(lifecycleOwner, tvCanceledTitle::setText);
      viewModel.getContentLiveData().observe(lifecycleOwner, tvCanceledContent::setText);
      viewModel.getButtonTextLiveData().observe(lifecycleOwner, btnCanceledConfirm::setText);
      // A null value clears the reason text; otherwise the text is set to the value's reason.
      viewModel.getCanceledLiveData().observe(lifecycleOwner,
          canceled -> tvCanceledReason.setText(canceled == null ? null : canceled.getReason()));
      // The claim button is VISIBLE only when the reason equals CUSTOMER_NOSHOW; any other value,
      // null included, sets GONE so it takes no space. For example, a change from CUSTOMER_NOSHOW
      // to another reason hides it again, and before the first value arrives the layout's own
      // visibility applies.
      viewModel.getUnexpectedLiveData().observe(lifecycleOwner,
          reason -> btnCanceledClaim.setVisibility(
              reason == ResEventNoti.UnexpectedReason.CUSTOMER_NOSHOW ? View.VISIBLE : View.GONE));
    }
  }

  @Nullable
  public ClaimViewModel getClaimViewModel() {
    return claimViewModel;
  }

  public void setClaimViewModel(@Nullable ClaimViewModel claimViewModel) {
    this.claimViewModel = claimViewModel;
  }

  @NonNull
  public static CanceledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.splyt_activity_canceled, parent, false);
    // A null parent is skipped rather than dereferenced, so the root is returned unattached.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CanceledBinding bind(@NonNull View rootView) {
    TextView title = ViewBindings.findChildViewById(rootView, R.id.tv_canceled_title);
    TextView content = ViewBindings.findChildViewById(rootView, R.id.tv_canceled_content);
    TextView reason = ViewBindings.findChildViewById(rootView, R.id.tv_canceled_reason);
    Button claim = ViewBindings.findChildViewById(rootView, R.id.btn_canceled_claim);
    Button inquiry = ViewBindings.findChildViewById(rootView, R.id.btn_canceled_inquiry);
    Button confirm = ViewBindings.findChildViewById(rootView, R.id.btn_canceled_confirm);
    // All six lookups have run before this check, so the exception cannot say which id was absent.
    if (title == null || content == null || reason == null || claim == null || inquiry == null
        || confirm == null) {
      throw new NullPointerException("Missing required view in splyt_activity_canceled");
    }
    // The root must be a LinearLayout, or this cast throws ClassCastException after every lookup
    // has passed.
    return new CanceledBinding((LinearLayout) rootView, title, content, reason, claim, inquiry,
        confirm);
  }
}
