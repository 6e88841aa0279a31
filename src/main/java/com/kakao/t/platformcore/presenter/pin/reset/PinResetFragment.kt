/*
 * Shows the PIN reset dialog screen and turns its actions into an identity verification flow and
 * its outcome. The fragment watches the reset view model's action and launches the verification
 * activity on request. A success hands the returned hash id to the activity-scoped PIN view model
 * to switch to PIN setting. An inconsistency shows a warning dialog, and any other result closes
 * the host activity with a result.
 */
package com.kakao.t.platformcore.presenter.pin.reset

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.ui.BaseFragment
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import app.renbeza.createRenbezaComposeView
import app.identity.PrilaZaResult
import app.identity.IdentityVerificationArgs
import app.identity.IdentityVerificationContract
import app.identity.PinAction
import app.identity.VerificationResult
import app.identity.VerificationType
import app.pin2.PinViewModel
import pinreset.PinResetViewModel
import pin.reset.ui.PinResetDialogScreen

class PinResetFragment : BaseFragment(), MavericksView {
    companion object {
        fun newInstance(): PinResetFragment {
            return PinResetFragment()
        }
    }

    /**
     * Scoped to the host activity, so the PIN type change is seen outside this fragment.
     */
    private val pinViewModel: PinViewModel by activityViewModel()
    private val pinResetViewModel: PinResetViewModel by fragmentViewModel()

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is started.
     */
    private val resultLauncher = registerForActivityResult(IdentityVerificationContract()) { result ->
        handleResult(result)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createRenbezaComposeView {
            PinResetDialogScreen(
                pinResetViewModel = pinResetViewModel,
                onCanceled = { finishWithResult(PrilaZaResult.Canceled) }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With uniqueOnly the block runs only when the action value changes. Resetting to None
        // right after launching lets a later identical request fire again and avoids relaunching
        // when observation restarts.
        pinResetViewModel.onEach(PinResetState::action, uniqueOnly()) {
            if (it is PinResetAction.ShowIdentityVerificationActivity) {
                resultLauncher.launch(IdentityVerificationArgs(VerificationType.Validation, "identity"))
                pinResetViewModel.setAction(PinResetAction.None)
            }
        }
    }

    /**
     * A null result and any unmatched subtype fall to the else branch and finish as Canceled.
     */
    private fun handleResult(result: VerificationResult?) {
        when (result) {
            is VerificationResult.Failed -> finishWithResult(
                PrilaZaResult.Failed(
                    throwable = Exception()
                )
            )

            is VerificationResult.Success -> pinViewModel.setPinType(PinAction.PinSetting(hashId = result.hashId))
            is VerificationResult.Inconsistency ->
                pinResetViewModel.setDialog(PinResetDialog.IdentityWarningDialog(result.message))

            else -> finishWithResult(PrilaZaResult.Canceled)
        }
    }

    /**
     * The Compose screen is handed the view model directly, so there is nothing to redraw here.
     */
    override fun invalidate() {}

    /**
     * Defaults to RESULT_OK even for Canceled and Failed, so callers must read the PrilaZaResult
     * under the "data" extra.
     */
    private fun finishWithResult(result: PrilaZaResult, resultCode: Int = Activity.RESULT_OK) {
        requireActivity().setResult(resultCode, Intent().apply { putExtra("data", result) })
        requireActivity().finish()
    }
}
