/*
 * Base screen for a consignment call flow that keeps the shown call, its payment state and its
 * business group in step, and moves to another screen when the call's status changes. onCreate
 * syncs the call, subscribes to four view models and replays a sync on every later resume. Each
 * emitted call is stored in currentCall and in the intent. A change of status re-initialises
 * payment data and may hand off to another page, while the same status only refreshes the payment
 * view model. Payment errors, PIN entry and the payment setup dialog all feed back into call syncs
 * or payment updates.
 */
package com.kakao.consignment.presentation.view.activity

import analytics2.AnalyticsAdapter
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.consignment.analytics.ConsignDispatchingTracker
import app.ext.createChooseConsignCallTypeDialog
import app.ext.dismissSafely
import app.ext.isInDispatching
import app.ext.isInPostDispatched
import app.ext.showMaxActiveCallWarn
import app.identity.PrilaZaResult
import app.identity.PinAction
import app.identity.PinContract
import app.identity.toPinPaymentMethod
import app.payment.PaymentSetupConfig
import app.resources8.StringIds
import app.ui.util.showSafely
import app.ui.util.toast
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.presentation.view.fragment.ActiveCallPaymentSetupDialogFragment
import com.kakao.consignment.presentation.viewmodel.BizViewModel
import com.kakao.consignment.presentation.viewmodel.CallViewModel
import com.kakao.consignment.presentation.viewmodel.MultiCallViewModel
import com.kakao.consignment.presentation.viewmodel.CallPaymentViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import payment4.PaymentInfo
import java.util.concurrent.TimeUnit

abstract class BaseCallFlowActivity : ConsignBaseActivity() {
    /**
     * Resolved from Koin on first use under a synchronized lazy, unlike the view models below,
     * which use unsynchronized lazies meant for main-thread access.
     */
    private val consignServiceLazy: Lazy<AnalyticsAdapter> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AnalyticsAdapter>() }
    private val consignServiceDependency: AnalyticsAdapter by consignServiceLazy
    private val baseCallFlowViewModelLazy: Lazy<CallViewModel> = lazy(LazyThreadSafetyMode.NONE) { getViewModel() }
    val baseCallFlowViewModel: CallViewModel by baseCallFlowViewModelLazy
    private val bizGroupViewModelLazy: Lazy<BizViewModel> = lazy(LazyThreadSafetyMode.NONE) { getViewModel() }
    private val bizGroupViewModel: BizViewModel by bizGroupViewModelLazy
    /**
     * The current call is passed as a Koin parameter when this lazy is first read, so the view
     * model keeps whatever currentCall held then; in onCreate that is at the latest during
     * observePaymentViewModel.
     */
    private val paymentViewModelLazy: Lazy<CallPaymentViewModel> = lazy(LazyThreadSafetyMode.NONE) { getViewModel { parametersOf(currentCall) } }
    val paymentViewModel: CallPaymentViewModel by paymentViewModelLazy
    private val addMultiCallViewModelLazy: Lazy<MultiCallViewModel> = lazy(LazyThreadSafetyMode.NONE) { getViewModel() }
    val addMultiCallViewModel: MultiCallViewModel by addMultiCallViewModelLazy

    /**
     * Holds the last shown setup dialog so a new one can dismiss it first.
     */
    private var paymentSetupDialog: PaymentSetupDialogFragment? = null

    private fun syncBizGroup() {
        // Passes the current call's bizGroupId, or null when there is no call; the result comes
        // back through updateBizGroup.
        bizGroupViewModel.setBizGroup(null, null, currentCall?.bizGroupId)
    }

    private fun setupFragmentResultListeners() {
        // Both result callbacks lead to the same payment-method check.
        PaymentSetupDialogFragment.setFragmentResultListener(
            supportFragmentManager,
            this,
            { paymentViewModel.checkAndUpdatePaymentMethods(it) },
            { paymentViewModel.checkAndUpdatePaymentMethods(it) },
        )
    }

    private fun initPaymentInfo2(call: ConsignCall) {
        paymentViewModel.initPaymentInfo(call)
    }

    private fun showPaymentSetupDialog(paymentInfo: PaymentInfo, paymentSetupConfig: PaymentSetupConfig) {
        // Dismisses the previous dialog so at most one tracked setup dialog stays open.
        paymentSetupDialog?.let { it.dismissSafely() }

        ActiveCallPaymentSetupDialogFragment()
            .also { paymentSetupDialog = it }
            .show(supportFragmentManager, currentCall?.fixedFare?.toLong() ?: 0L, paymentInfo, paymentSetupConfig)
    }

    private fun showErrorToast() {
        this.toast(StringIds.consign_error_common)
    }

    private fun handlePinResult(result: PrilaZaResult) {
        // Only Success retries the payment change and only Failed shows a toast; Canceled and
        // SuccessSettingPin do nothing.
        when (result) {
            is PrilaZaResult.Success -> paymentViewModel.requestChangePaymentWithPin()
            is PrilaZaResult.Failed -> showErrorToast()
            is PrilaZaResult.Canceled -> {
            }
            is PrilaZaResult.SuccessSettingPin -> {
            }
        }
    }

    /**
     * A null PIN result is dropped before it reaches handlePinResult.
     */
    private val paymentPinLauncher = registerForActivityResult(PinContract()) { handlePinResult(it ?: return@registerForActivityResult) }

    internal fun navigateHome(isBiz: Boolean, isAdditional: Boolean) {
        consignNavigator.goToConsignHome(isBiz, isAdditional)
        // An additional-call navigation keeps this activity on the back stack; any other
        // navigation closes it.
        if (isAdditional.not()) finish()
    }

    private fun observeAddMultiCallViewModel(viewModel: MultiCallViewModel) {
        viewModel.apply {
            goToMain.observe(this@BaseCallFlowActivity) { _eventToken ->
                finish()
                // The activity is already finishing, and because isAdditional is true navigateHome
                // does not call finish again.
                navigateHome(false, true)
            }
            showAddCallDialog.observe(this@BaseCallFlowActivity) { _eventToken ->
                val dialog = (this@BaseCallFlowActivity).createChooseConsignCallTypeDialog(consignServiceDependency,
                    { navigateHome(false, true) },
                    { navigateHome(true, true) },
                )
                dialog.showSafely()
            }
            showMaxActiveCallWarnEvent.observe(this@BaseCallFlowActivity) {
                (this@BaseCallFlowActivity).showMaxActiveCallWarn()
                // The tracker event fires only when this screen is a DispatchingActivity, although
                // the warning is shown on every subclass.
                if (this@BaseCallFlowActivity is DispatchingActivity) {
                    ConsignDispatchingTracker.탁송_접수중_추가접수_추가접수불가팝업()
                }
            }
        }
    }

    private fun observeBaseCallFlowViewModel(viewModel: CallViewModel) {
        viewModel.apply {
            goToHome.observe(this@BaseCallFlowActivity) {
                gotoHome()
            }

            call.observe(this@BaseCallFlowActivity) { call ->
                intent.putExtra("bundle", bundleOf("call" to call))

                // Once the view model is marked finished, further emissions change neither state
                // nor navigation.
                if (baseCallFlowViewModel.isFinished) return@observe
                call ?: return@observe

                val preCall = currentCall
                currentCall = call

                // A status change re-initialises payment info, and the same status only refreshes
                // it. For example, when onCreate has already initialised payment for a call and
                // the first emission keeps that status, this takes the updateCall branch.
                if (preCall?.status != call.status) {
                    initPaymentInfo2(call)
                } else {
                    paymentViewModel.updateCall(call)
                }

                // Runs after currentCall is replaced, so any page opened by the navigator follows
                // the stored new call.
                navigateOnStatusChange(preCall, call)
            }
        }
    }

    private fun observePaymentViewModel(viewModel: CallPaymentViewModel) {
        viewModel.apply {
            initialPaymentInfo.observe(this@BaseCallFlowActivity) {
                updatePaymentInfo(it)
            }

            paymentInfo.observe(this@BaseCallFlowActivity) {
                updatePayment(it)
            }

            showUnknownErrorToastEvent.observe(this@BaseCallFlowActivity) {
                showErrorToast()
            }

            toast.observe(this@BaseCallFlowActivity) {
                (this@BaseCallFlowActivity).toast(it)
            }

            toastString.observe(this@BaseCallFlowActivity) {
                (this@BaseCallFlowActivity).toast(it)
            }

            // Bursts of payment-method errors within one second collapse into a single resync,
            // delivered on the main thread because it touches currentCall.
            updatePaymentMethodErrorEventRelay
                .debounce(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Calls the activity's overridable syncCall, which also syncs the status. The
                    // view event below calls only the view model's syncCall.
                    currentCall?.id?.let { this@BaseCallFlowActivity.syncCall(it) }
                }
                .bind()

            updatePaymentMethodViewEvent.observe(this@BaseCallFlowActivity) {
                currentCall?.let { baseCallFlowViewModel.syncCall(it.id) }
            }

            showPaymentDialog.observe(this@BaseCallFlowActivity) {
                showPaymentSetupDialog(it.selectedPaymentInfo, it.paymentSetupConfig)
            }

            requestPin.observe(this@BaseCallFlowActivity) {
                paymentPinLauncher.launch(PinAction.EnterPin(toPinPaymentMethod(it)))
            }

            onResume.observe(this@BaseCallFlowActivity) {
                // The emitted block is postponed until the activity is at least resumed.
                lifecycleScope.launchWhenResumed { it() }
            }
        }
    }

    private fun observeBizGroupViewModel(viewModel: BizViewModel) {
        viewModel.apply {
            updateBizGroup.observe(this@BaseCallFlowActivity) {
                // Business pay data reaches the payment view model only through this observer.
                paymentViewModel.updateBizPayInfo(it.bizPayInitInfo)
            }
        }
    }

    // The first resume follows the sync done in onCreate, so it is skipped.
    internal var skipNextSync = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        syncCall(currentCall?.id)

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // repeatOnLifecycle runs this block on every entry into RESUMED. The first entry
                // only clears the flag, and every later resume, such as a return from another
                // screen, triggers a sync.
                if (skipNextSync) skipNextSync = false else syncCall(currentCall?.id)
            }
        }

        observeBaseCallFlowViewModel(baseCallFlowViewModel)
        observeAddMultiCallViewModel(addMultiCallViewModel)
        observePaymentViewModel(paymentViewModel)
        observeBizGroupViewModel(bizGroupViewModel)

        syncBizGroup()
        setupFragmentResultListeners()

        // Payment info is initialised here only when a call is already known; otherwise it waits
        // for the first call emission.
        currentCall?.let { initPaymentInfo2(it) }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (currentCall != null) {
            // Requests another sync after state restore, on top of the one made in onCreate.
            syncCall(currentCall?.id)
        }
    }

    /**
     * Subclasses may override this, and every internal resync goes through it. A null id returns
     * without any request.
     */
    open fun syncCall(callId: String?) {
        callId ?: return
        baseCallFlowViewModel.run {
            this.syncCall(callId)
            syncCallStatus(callId)
        }
    }

    private fun navigateOnStatusChange(preCall: ConsignCall?, newCall: ConsignCall) {
        // With no previous call, the null status differs from any real status and neither pair
        // check below applies, so the first emission navigates away and finishes.
        if (preCall?.status == newCall.status) return

        // Moves between post-dispatched states keep the current page
        if (preCall != null && preCall.isInPostDispatched() && newCall.isInPostDispatched()) return

        // Moves between dispatching states keep the current page
        if (preCall != null && preCall.isInDispatching() && newCall.isInDispatching()) return

        // Any other status change opens the page chosen by the navigator for the pair of calls and
        // closes this one.
        consignNavigator.goToPageWithCallStatus(preCall, newCall)
        finish()
    }

    fun gotoHome() {
        // Opens home and always finishes this activity, whatever the back stack holds.
        navigationApi.home()
        finish()
    }
}
