/*
 * Hosts a Compose reset dialog and, when its view model asks for identity verification, launches
 * the verification activity and routes the outcome. On success, the activity-scoped pin view model
 * switches to a change flow built from the family id and the returned hash id. An inconsistency
 * shows a warning dialog instead. A failure, a cancel from the screen or any other result writes a
 * PrilaZaResult into the "data" extra and finishes the host activity.
 */
package com.kakao.t.platformcore.presenter.pin.family.reset

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import app.renbeza.createRenbezaComposeView
import app.identity.PrilaZaResult
import app.identity.IdentityVerificationArgs
import app.identity.IdentityVerificationContract
import app.identity.PinAction
import app.identity.VerificationResult
import app.identity.VerificationType
import app.pin2.PinViewModel
import base.ui.BaseFragment
import viewmodel.prilaza.reset.PrilaZaResetViewModel
import Aq.PrilaZaResetDialogScreen

class PrilaZaResetFragment : BaseFragment(), MavericksView {

    companion object {

        /**
         * Arguments go in through asMavericksArgs so the `by args()` delegate can read them back
         * after recreation.
         */
        fun newInstance(args: PinAction.PrilaZaReset): PrilaZaResetFragment {
            val fragment = PrilaZaResetFragment()
            fragment.arguments = args.asMavericksArgs()
            return fragment
        }
    }

    // Shared with the hosting activity
    private val pinViewModel: PinViewModel by activityViewModel()

    private val prilaZaResetViewModel: PrilaZaResetViewModel by fragmentViewModel()

    private val args: PinAction.PrilaZaReset by args()

    /**
     * Registered as a property initializer, so the launcher exists before the fragment starts, as
     * registerForActivityResult requires.
     */
    private val activityResultLauncher = registerForActivityResult(IdentityVerificationContract()) {
        handleActivityResult(it)
    }

    private fun handleActivityResult(verificationResult: VerificationResult?) {
        // A null result (no verification outcome delivered) falls to the else branch and is
        // reported as Canceled.
        when (verificationResult) {
            is VerificationResult.Success -> {
                pinViewModel.setPinType(
                    PinAction.PrilaZaChange(args.familyId, verificationResult.hashId)
                )
            }
            is VerificationResult.Failed -> {
                // Failure still uses the default RESULT_OK code, so callers tell outcomes apart by
                // the PrilaZaResult type.
                finishWithResult(PrilaZaResult.Failed(Exception()))
            }
            is VerificationResult.Inconsistency -> {
                prilaZaResetViewModel.setDialog(
                    PrilaZaResetDialog.IdentityWarningDialog(verificationResult.message)
                )
            }
            else -> {
                finishWithResult(PrilaZaResult.Canceled)
            }
        }
    }

    /**
     * requireActivity throws if the fragment is detached, so this must only run while attached.
     */
    private fun finishWithResult(result: PrilaZaResult, resultCode: Int = Activity.RESULT_OK) {
        requireActivity().setResult(resultCode, Intent().apply {
            putExtra("data", result)
        })
        requireActivity().finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createRenbezaComposeView {
            PrilaZaResetDialogScreen(
                prilaZaResetViewModel,
                onCanceled = {
                    finishWithResult(PrilaZaResult.Canceled)
                }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With uniqueOnly, the same action value is delivered once, even if the view is recreated.
        prilaZaResetViewModel.onEach(
            PrilaZaResetState::action,
            uniqueOnly()
        ) { action ->
            when (action) {
                is PrilaZaResetAction.ShowIdentityVerificationActivity -> {
                    activityResultLauncher.launch(
                        IdentityVerificationArgs(VerificationType.Validation, "family")
                    )
                    // Going back to None lets a later ShowIdentityVerificationActivity count as a
                    // new value and launch again.
                    prilaZaResetViewModel.setAction(PrilaZaResetAction.None)
                }

                else -> Unit
            }
        }
    }

    /**
     * The Compose screen reads the view model itself, so there is nothing to redraw here.
     */
    override fun invalidate() = Unit

}
