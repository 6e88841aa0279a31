/*
 * Runs a billing PIN flow inside a Compose view and reports its outcome to the host activity. The
 * activity-scoped PinViewModel and the fragment-scoped PinBillingViewModel are shared by both
 * composed screens and by the action observer. Billing actions from the state finish the activity,
 * switch the PIN screen to setting mode, or launch identity verification. The verification result
 * returns through handleResult, which either finishes, moves on to PIN setting, or shows a warning
 * dialog.
 */
package com.kakao.t.platformcore.presenter.pin.billing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.renbeza.createRenbezaComposeView
import app.identity.IdentityVerificationArgs
import app.identity.IdentityVerificationContract
import app.identity.ProviderType
import app.identity.PrilaZaResult
import app.identity.PinAction
import app.identity.VerificationResult
import app.koin.KoinHost
import app.util.toast
import base.ui.BaseFragment
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import app.pin2.PinViewModel
import billing.BillingArgs
import pin.billing.composable.BillingDialogScreen
import pin.billing.composable.BillingScreen

class BillingFragment : BaseFragment(), MavericksView, KoinHost {
    private val args by args<BillingArgs>()
    private val pinViewModel: PinViewModel by activityViewModel()
    private val billingViewModel: PinBillingViewModel by fragmentViewModel()

    /**
     * Registered as a field initializer so that registration happens before the fragment is
     * started, which AndroidX requires for activity result launchers.
     */
    private val resultLauncher =
        registerForActivityResult(IdentityVerificationContract()) { handleResult(it) }

    /**
     * Mavericks calls this on every state change, so the progress dialog follows isLoading.
     */
    override fun invalidate() {
        withState(billingViewModel) { state ->
            if (state.isLoading) showProgressDialog() else dismissProgressDialog()
        }
    }

    companion object {
        /**
         * isSkippable defaults to false and reaches BillingScreen as allowEasyPay.
         */
        fun newInstance(pinPaymentMethod: ProviderType, isSkippable: Boolean = false) = BillingFragment().apply {
            val args = BillingArgs(pinPaymentMethod, isSkippable)
            arguments = args.asMavericksArgs()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createRenbezaComposeView {
            // FLAG_SECURE on the activity window blocks screenshots and screen recording while it
            // is set; the screen decides when to call setSecure and clearSecure.
            BillingScreen(
                setSecure = {
                    requireActivity().window.setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE
                    )
                },
                clearSecure = { requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE) },
                onCanceled = { finishWithResult(PrilaZaResult.Canceled) },
                onFail = { finishWithResult(PrilaZaResult.Failed(it)) },
                pinViewModel = pinViewModel,
                billingViewModel = billingViewModel,
                allowEasyPay = args.isSkippable
            )
            // Composed after BillingScreen in the same content, so any dialog it shows draws over
            // the billing screen.
            BillingDialogScreen(
                billingViewModel = billingViewModel,
                pinViewModel = pinViewModel,
                onFail = { finishWithResult(PrilaZaResult.Failed(it)) },
                onCanceled = { finishWithResult(PrilaZaResult.Canceled) }
            )
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With uniqueOnly, the block runs only when the action differs from the previously
        // delivered one.
        billingViewModel.onEach(BillingState::action, uniqueOnly()) {
            when (it) {
                is BillingAction.Success -> {
                    it.message?.let { message -> toast(requireActivity(), message) }
                    finishWithResult(PrilaZaResult.Success)
                }
                is BillingAction.Fail -> finishWithResult(PrilaZaResult.Failed(it.throwable))
                is BillingAction.ToPinSetting -> pinViewModel.setPinType(PinAction.PinSetting())
                is BillingAction.ShowIdentityVerificationActivity -> {
                    resultLauncher.launch(
                        IdentityVerificationArgs(it.identityType, "identity")
                    )
                    // Resetting to None means that a later, equal ShowIdentityVerificationActivity
                    // action still counts as a change and launches verification again.
                    billingViewModel.setAction(BillingAction.None)
                }
                else -> {}
            }
        }
    }

    /**
     * The result code is RESULT_OK even for Canceled and Failed, so callers must read the
     * PrilaZaResult stored under "data".
     */
    private fun finishWithResult(result: PrilaZaResult, resultCode: Int = Activity.RESULT_OK) {
        requireActivity().setResult(resultCode, Intent().apply { putExtra("data", result) })
        requireActivity().finish()
    }

    /**
     * A null result, such as the user leaving verification, falls to the else branch and finishes
     * as Canceled. Failed replaces its cause with a plain Exception. Success carries hashId into
     * PIN setting.
     */
    private fun handleResult(result: VerificationResult?) {
        when (result) {
            is VerificationResult.Failed -> finishWithResult(PrilaZaResult.Failed(Exception()))
            is VerificationResult.Success -> pinViewModel.setPinType(PinAction.PinSetting(result.hashId))
            is VerificationResult.Inconsistency -> billingViewModel.setDialog(
                BillingDialog.IdentityWarningDialog(result.message)
            )
            else -> finishWithResult(PrilaZaResult.Canceled)
        }
    }

}
