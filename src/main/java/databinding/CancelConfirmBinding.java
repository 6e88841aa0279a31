/*
 * Holds seven views of the cancel confirmation screen and connects them to a
 * CancelConfirmViewModel. setLifecycleOwner only stores the owner, and setViewModel reads it once.
 * The owner must therefore be set before the view model, or the fee and reason data are never
 * observed, while the click listeners are wired either way. bind looks up all seven ids first,
 * then throws one message that does not say which view was missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.taxi.R;

import viewmodel.CancelConfirmViewModel;

/**
 * Binding for splyt_activity_cancel_confirm: the older splyt cancel confirmation, with the fee, the
 * partner alert, the reason selector and input, and the close and cancel buttons. Setting the view
 * model wires the clicks to it and, with a lifecycle owner set first, shows the fee and the picked
 * reason.
 */
public final class CancelConfirmBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancelConfirmClose;

  @NonNull
  public final ScrollView scrollCancelConfirm;

  @NonNull
  public final TextView tvCancelFee;

  @NonNull
  public final TextView tvCancelPartnerAlert;

  @NonNull
  public final TextView tvCancelConfirmReasonSelect;

  @NonNull
  public final EditText etCancelConfirmReason;

  @NonNull
  public final Button btnCancelConfirm;

  /**
   * Read only inside setViewModel at the moment it runs; setting it later does not add observers
   * to a view model that is already set.
   */
  @Nullable
  private LifecycleOwner lifecycleOwner;

  @Nullable
  private CancelConfirmViewModel viewModel;

  /**
   * Private, so only bind creates an instance, after every lookup has returned non-null.
   */
  private CancelConfirmBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancelConfirmClose,
      @NonNull ScrollView scrollCancelConfirm, @NonNull TextView tvCancelFee,
      @NonNull TextView tvCancelPartnerAlert, @NonNull TextView tvCancelConfirmReasonSelect,
      @NonNull EditText etCancelConfirmReason, @NonNull Button btnCancelConfirm) {
    this.rootView = rootView;
    this.btnCancelConfirmClose = btnCancelConfirmClose;
    this.scrollCancelConfirm = scrollCancelConfirm;
    this.tvCancelFee = tvCancelFee;
    this.tvCancelPartnerAlert = tvCancelPartnerAlert;
    this.tvCancelConfirmReasonSelect = tvCancelConfirmReasonSelect;
    this.etCancelConfirmReason = etCancelConfirmReason;
    this.btnCancelConfirm = btnCancelConfirm;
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
    // Only stores the owner; call setViewModel afterwards for the LiveData observers to be
    // registered with it.
    this.lifecycleOwner = lifecycleOwner;
  }

  @Nullable
  public CancelConfirmViewModel getViewModel() {
    return viewModel;
  }

  public void setViewModel(@Nullable CancelConfirmViewModel viewModel) {
    this.viewModel = viewModel;
    // A null model removes the four click listeners and returns; the texts already shown stay as
    // they are.
    if (viewModel == null) {
      btnCancelConfirmClose.setOnClickListener(null);
      tvCancelConfirmReasonSelect.setOnClickListener(null);
      etCancelConfirmReason.setOnClickListener(null);
      btnCancelConfirm.setOnClickListener(null);
      return;
    }
    // Inside the lambdas, viewModel is the method parameter, which shadows the field, so clicks go
    // to the model passed in this call even if the field changes later.
    btnCancelConfirmClose.setOnClickListener(v -> viewModel.onCloseClick());
    tvCancelConfirmReasonSelect.setOnClickListener(v -> viewModel.onReasonSelectClick());
    etCancelConfirmReason.setOnClickListener(v -> viewModel.onReasonInputClick());
    btnCancelConfirm.setOnClickListener(
        v -> viewModel.cancelBooking(etCancelConfirmReason.getText().toString()));
    if (lifecycleOwner != null) {
      // LiveData delivers values only while the owner is at least STARTED, and each new value
      // replaces the fee text.
      viewModel.getConsumerFareLiveData().observe(lifecycleOwner, tvCancelFee::setText);
      // A null reason clears the selector text; otherwise the text is set to the value's second
      // component.
      viewModel.getCancelReasonLiveData().observe(lifecycleOwner,
          reason -> tvCancelConfirmReasonSelect.setText(reason == null ? null : reason.getSecond()));
    }
  }

  @NonNull
  public static CancelConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.splyt_activity_cancel_confirm, parent, false);
    // Unlike a plain attach, a null parent here is skipped instead of being dereferenced, so
    // attachToParent true with no parent just returns an unattached root.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancelConfirmBinding bind(@NonNull View rootView) {
    Button close = ViewBindings.findChildViewById(rootView, R.id.btn_cancel_confirm_close);
    ScrollView scroll = ViewBindings.findChildViewById(rootView, R.id.scroll_cancel_confirm);
    TextView fee = ViewBindings.findChildViewById(rootView, R.id.tv_cancel_fee);
    TextView alert = ViewBindings.findChildViewById(rootView, R.id.tv_cancel_partner_alert);
    TextView select = ViewBindings.findChildViewById(rootView, R.id.tv_cancel_confirm_reason_select);
    EditText reason = ViewBindings.findChildViewById(rootView, R.id.et_cancel_confirm_reason);
    Button cancel = ViewBindings.findChildViewById(rootView, R.id.btn_cancel_confirm);
    // Every lookup has already run, so this single check cannot tell which id was absent; the
    // message names only the layout.
    if (close == null || scroll == null || fee == null || alert == null || select == null
        || reason == null || cancel == null) {
      throw new NullPointerException("Missing required view in splyt_activity_cancel_confirm");
    }
    // The root must be a LinearLayout, or this cast throws ClassCastException after all lookups
    // have passed.
    return new CancelConfirmBinding((LinearLayout) rootView, close, scroll, fee, alert, select,
        reason, cancel);
  }
}
