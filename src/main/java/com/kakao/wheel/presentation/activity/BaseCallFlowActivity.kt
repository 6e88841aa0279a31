/*
 * Keeps one call in sync with CallViewModel2 and opens the page matching its status, while feeding
 * that call and payment changes to PaymentViewModel and BizViewModel. onActivityCreate attaches
 * the observers, seeds the call view model with any existing currentCall, then registers the
 * payment dialog listener. Each call emission stores the call in the intent extras, runs
 * receiveCallChangeEvent against the previous call, replaces currentCall and forwards it to
 * PaymentViewModel. Results from the payment dialog and the PIN screen go back into
 * PaymentViewModel. Payment errors, payment view events and every resume after the first trigger a
 * fresh sync.
 */
package com.kakao.wheel.presentation.activity

import io.reactivex.android.schedulers.AndroidSchedulers
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.dialog.standardDialog
import app.extension.dismissSafely
import app.extension.gotoHome
import app.extension.showPageWithCallStatus
import app.feedback.addNewTiaraEvent
import app.identity.PrilaZaResult
import app.identity.PinAction
import app.identity.PinContract
import app.identity.toPinPaymentMethod
import app.payment.PaymentSetupConfig
import app.resources8.StringIds
import app.ui.util.showSafely
import app.ui.util.toast
import analytics2.AnalyticsEvent
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.presentation.activity.base.WheelBaseActivity
import com.kakao.wheel.presentation.fragment.ActiveCallPaymentSetupDialogFragment
import app.wheel.call.BizGroupState
import app.wheel.call.BizViewModel
import app.wheel.call.CallViewModel2
import app.wheel.call.PaymentViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import payment4.PaymentInfo
import payment4.PaymentProviders
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

/**
 * * 콜 정보가 변경되었을 때 상태에 따른 Activity로 렌더링 하여주는 Activity [BaseCallFlowActivity]
 * */
abstract class BaseCallFlowActivity : WheelBaseActivity() {
    val baseCallFlowViewModel: CallViewModel2 by viewModel()
    val bizViewModel: BizViewModel by viewModel()
    /**
     * The view model is created on first access, with readCall(null) passed as its constructor
     * parameter.
     */
    val paymentViewModel: PaymentViewModel by viewModel { parametersOf(readCall(null)) }

    /**
     * Keeps the dialog that is currently shown so that opening a new one dismisses it first.
     */
    private var paymentSetupDialog: PaymentSetupDialogFragment? = null

    // Skips the sync on the first resume; later resumes re-sync the call
    protected var isSyncPending: Boolean = true

    /**
     * Registered when the activity is constructed, which registerForActivityResult requires. A
     * null PIN result is ignored.
     */
    private val paymentPinLauncher = registerForActivityResult(PinContract()) { pinRequest ->
        pinRequest?.let { onPinRequestResult(it) }
    }

    /**
     * The two callbacks do the same thing: each passes the returned PaymentInfo to
     * checkAndUpdatePaymentMethods.
     */
    private fun setupPaymentResultListener() {
        PaymentSetupDialogFragment.setFragmentResultListener(
            supportFragmentManager,
            this,
            { paymentInfo: PaymentInfo ->
                paymentViewModel.checkAndUpdatePaymentMethods(paymentInfo)
            },
            { paymentInfo: PaymentInfo ->
                paymentViewModel.checkAndUpdatePaymentMethods(paymentInfo)
            }
        )
    }

    private fun showUnknownErrorDialog() {
        showSafely(
            standardDialog(this) {
                message(StringIds.wheel_error_common)
                positiveButton {
                    text(android.R.string.ok)
                }
            }
        )
    }

    private fun showPaymentSetupDialog(
        selectedPaymentInfo: PaymentInfo,
        paymentSetupConfig: PaymentSetupConfig
    ) {
        paymentSetupDialog?.dismissSafely()
        // Falls back to 0 when there is no call or the call has no fixed fare.
        val currentCallFixedFare = currentCall?.fixedFare?.toLong() ?: 0L

        paymentSetupDialog = ActiveCallPaymentSetupDialogFragment().apply {
            show(
                supportFragmentManager,
                currentCallFixedFare,
                selectedPaymentInfo,
                paymentSetupConfig
            )
        }
        // ReserveDetailActivity always logs this event. PostDispatchActivity logs only while the
        // call is DRIVING. Other subclasses log nothing.
        when (this) {
            is ReserveDetailActivity -> addNewTiaraEvent(
                AnalyticsEvent.TiaraEvent(
                    name = "대리_예약상세_공통결제팝업"
                )
            )

            is PostDispatchActivity -> {
                if (currentCall?.status == WheelCall.Status.DRIVING) {
                    addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = "대리_운행중_통합결제"))
                }
            }
        }
    }

    /**
     * Only Success continues the payment change. Failed shows the common error toast, and every
     * other result is ignored.
     */
    private fun onPinRequestResult(pinResult: PrilaZaResult) {
        when (pinResult) {
            is PrilaZaResult.Success -> paymentViewModel.requestChangePaymentWithPin()
            is PrilaZaResult.Failed -> showCommonErrorToast()
            is PrilaZaResult.Canceled -> {
                // do nothing
            }
            else -> Unit
        }
    }

    private fun showCommonErrorToast() {
        toast(StringIds.wheel_error_common)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Re-syncs after a restore, so state held in the saved Bundle is replaced by the latest
        // call.
        syncCall()
    }

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        lifecycleScope.launch {
            // This block runs each time the activity reaches RESUMED. On the first pass it only
            // clears the flag: create then resume does no sync, but returning from the background
            // does. Setting the flag back to true skips the next resume's sync as well.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                if (isSyncPending) {
                    isSyncPending = false
                } else {
                    syncCall()
                }
            }
        }
        observeBaseCallFlowViewModel(baseCallFlowViewModel)
        observePaymentViewModel(paymentViewModel)
        observeBizViewModel(bizViewModel)

        // Runs after the observers are attached, so the existing call flows through the call
        // observer like any other update.
        currentCall?.let {
            baseCallFlowViewModel.updateCall(it)
        }

        setupPaymentResultListener()
    }

    private fun observeBaseCallFlowViewModel(viewModel: CallViewModel2) = with(viewModel) {
        goToHome.observe(this@BaseCallFlowActivity) { gotoHome(currentCall?.id) }
        finishView.observe(this@BaseCallFlowActivity) { finish() }

        call.observe(this@BaseCallFlowActivity) {
            // The intent extra is updated before currentCall, and receiveCallChangeEvent runs
            // before currentCall is overwritten. Because of that order, receiveCallChangeEvent
            // still gets the previous call as oldCall.
            intent.putExtra(KEY_BUNDLE, bundleOf(KEY_CALL to it))
            receiveCallChangeEvent(it!!, currentCall)
            currentCall = it
            paymentViewModel.updateCall(it)
        }
    }

    private fun observePaymentViewModel(viewModel: PaymentViewModel) = with(viewModel) {
        initialPaymentInfo.observe(this@BaseCallFlowActivity) { updatePaymentInfo(it) }
        paymentInfo.observe(this@BaseCallFlowActivity) { updatePayment(it) }

        showUnknownError.observe(this@BaseCallFlowActivity) { showUnknownErrorDialog() }
        showUnknownErrorToast.observe(this@BaseCallFlowActivity) { this@BaseCallFlowActivity.toast(StringIds.wheel_error_common) }

        showPaymentDialog.observe(this@BaseCallFlowActivity) { viewState ->
            showPaymentSetupDialog(
                selectedPaymentInfo = viewState.selectedPaymentInfo,
                paymentSetupConfig = viewState.paymentSetupConfig
            )
        }
        showUnknownErrorToastEvent.observe(this@BaseCallFlowActivity) { showUnknownErrorToast() }
        toast.observe(this@BaseCallFlowActivity) { this@BaseCallFlowActivity.toast(it!!) }
        toastString.observe(this@BaseCallFlowActivity) { this@BaseCallFlowActivity.toast(it!!) }
        // With a one-second debounce, a burst of errors in quick succession causes only one sync,
        // made after a second with no new errors. That sync runs only when a call id exists.
        updatePaymentMethodErrorEventRelay
                .debounce(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (currentCallId != null) {
                        syncCall()
                    }
                }
            .bind()

        updatePaymentMethodViewEvent.observe(this@BaseCallFlowActivity) {
            // This calls the view model's sync directly, so a subclass override of syncCall does
            // not run here.
            if (currentCall != null) baseCallFlowViewModel.sync()
        }

        requestPin.observe(this@BaseCallFlowActivity) { paymentMethod: PaymentProviders.PaymentMethod2? ->
            paymentPinLauncher.launch(PinAction.EnterPin(toPinPaymentMethod(paymentMethod!!)))
        }

        // The action waits until the activity is resumed before it runs.
        onResume.observe(this@BaseCallFlowActivity) { action ->
            lifecycleScope.launchWhenResumed { action() }
        }
    }

    private fun observeBizViewModel(viewModel: BizViewModel) = with(viewModel) {
        updateBizGroup.observe(this@BaseCallFlowActivity) { bizGroupState: BizGroupState ->
            bizGroupState.bizPayInitInfo?.let {
                paymentViewModel.updateBizPayInfo(it)
            }
        }
    }

    /**
     * The result of the sync arrives through the call observer, not as a return value.
     */
    open fun syncCall() {
        baseCallFlowViewModel.sync()
    }

    /**
     * 콜 상태가 변화되었을 때 처리하는 콜백
     */
    open fun receiveCallChangeEvent(newCall: WheelCall, oldCall: WheelCall?) {
        // If the status is unchanged, for example DRIVING followed by DRIVING, nothing navigates.
        // When oldCall is null, the status is compared with null, so any non-null new status opens
        // its page.
        if (newCall.status == oldCall?.status) return
        showPageWithCallStatus(newCall)
    }
}
