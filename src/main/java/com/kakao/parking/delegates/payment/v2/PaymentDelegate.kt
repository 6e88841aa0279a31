package com.kakao.parking.delegates.payment.v2

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.parking.delegates.payment.v2.model.LogViewState
import com.kakao.parking.delegates.payment.v2.model.PaymentData
import com.kakao.parking.delegates.payment.v2.model.PaymentDialogInfo
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.reflect.KProperty1

/**
 * Headless fragment that a parking screen adds (through [PaymentDelegateProvider]) to hold its
 * payment state and open the payment sheet ([PaymentDialogFragment]) as its child.
 */
class PaymentDelegate : Fragment(), MavericksView {

    internal val viewModel: PaymentViewModel by fragmentViewModel()

    /** Updates asked for before this fragment was added; they are applied in onCreate. */
    private val pendingUpdates = mutableListOf<LogViewState.() -> LogViewState>()

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        pendingUpdates.forEach { viewModel.updateOptions(it) }
        pendingUpdates.clear()
    }

    /** The screen renders through [onEach]; there is no view here. */
    override fun invalidate() {}

    /** Changes the sheet's options (price, parking lot, ...). */
    fun update(reducer: LogViewState.() -> LogViewState) {
        if (isAdded) viewModel.updateOptions(reducer) else pendingUpdates += reducer
    }

    /**
     * Runs [action] with each new value of [prop] while the screen is started (the first value
     * included).
     */
    fun <A> onEach(prop: KProperty1<PaymentState, A>, action: suspend (A) -> Unit): Job =
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.stateFlow.map { prop.get(it) }.distinctUntilChanged().collect { action(it) }
            }
        }

    /** Loads the payment info again (e.g. after the user added a payment method). */
    fun refreshPaymentInfo() {
        if (!isAdded) return
        lifecycleScope.launch {
            val state = withState(viewModel) { it }
            viewModel.loadPaymentInfo(state)
                .onSuccess { (info, _) -> viewModel.setPaymentInfo(info) }
                .onFailure { Timber.e(it) }
        }
    }

    /** Forgets the chosen payment method. */
    fun resetPaymentId() {
        if (isAdded) viewModel.resetPaymentId()
    }

    /**
     * Opens the payment sheet on the current options; [onUpdate] gets what the user settled on
     * when the sheet is confirmed.
     */
    fun show(onUpdate: (PaymentData) -> Unit = {}) {
        if (!isAdded) return
        lifecycleScope.launch {
            val state = withState(viewModel) { it }
            viewModel.loadPaymentInfo(state)
                .onSuccess { (info, config) ->
                    PaymentSetupDialogFragment.setFragmentResultListener(
                        fm = childFragmentManager,
                        lifecycleOwner = this@PaymentDelegate,
                        onSuccess = { paymentInfo ->
                            viewModel.setPaymentInfo(paymentInfo)
                            withState(viewModel) { it.paymentData }?.let(onUpdate)
                        },
                        onCancel = {},
                        onFail = { Timber.e(it) },
                    )
                    viewModel.setDialogInfo(
                        PaymentDialogInfo(price = state.options.price, paymentMethodId = info.paymentMethod()?.id)
                    )
                    PaymentDialogFragment().show(
                        manager = childFragmentManager,
                        originPrice = state.options.price,
                        initialPaymentInfo = info,
                        config = config,
                    )
                }
                .onFailure { Timber.e(it) }
        }
    }
}
