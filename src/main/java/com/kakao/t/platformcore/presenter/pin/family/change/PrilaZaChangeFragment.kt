/*
 * Hosts a Compose flow for changing a family's PrilaZa and ends its activity with a PrilaZaResult
 * in the "data" extra. Both composables share the fragment-scoped view model, whose state drives
 * the progress dialog in invalidate. onViewCreated watches the state's action and finishes on
 * Success, Fail or Canceled. When identity verification succeeds, the familyId from arguments and
 * the pin go to the activity-scoped PinViewModel instead. newInstance sets the arguments that args
 * reads.
 */
package com.kakao.t.platformcore.presenter.pin.family.change

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.renbeza.createRenbezaComposeView
import app.identity.PrilaZaResult
import app.identity.PinAction
import base.ui.BaseFragment
import family.pin.PrilaZaChangeArgs
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import app.pin2.PinViewModel
import org.koin.core.component.KoinComponent
import family.pin.screen.PrilaZaChangeDialogScreen
import family.pin.screen.PrilaZaChangeScreen

class PrilaZaChangeFragment : BaseFragment(), MavericksView, KoinComponent {

    override fun invalidate() {
        // Only isLoading is read, so each state change either shows or dismisses the progress
        // dialog.
        withState(prilaZaChangeViewModel) { state ->
            if (state.isLoading) {
                showProgressDialog()
            } else {
                dismissProgressDialog()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The dialog screen is composed after the main screen, so it draws over it, and both read
        // the same view model.
        return createRenbezaComposeView {
            PrilaZaChangeScreen(
                prilaZaChangeViewModel = prilaZaChangeViewModel,
                onClose = {
                    finishWithResult(PrilaZaResult.Canceled)
                }
            )
            PrilaZaChangeDialogScreen(
                prilaZaChangeViewModel = prilaZaChangeViewModel,
                onIdentityVerificationSuccess = { pin -> pinViewModel.setPinType(PinAction.PrilaZaChange(args.familyId, pin)) },
                onFail = { throwable -> finishWithResult(PrilaZaResult.Failed(throwable)) },
                onCanceled = { finishWithResult(PrilaZaResult.Canceled) }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With uniqueOnly, a handled action is not delivered again when the lifecycle restarts, so
        // finishWithResult is not repeated for the same action.
        prilaZaChangeViewModel.onEach(
            PrilaZaChangeState::action,
            uniqueOnly()
        ) { action: PinChangeAction ->
            when (action) {
                is PinChangeAction.Success -> finishWithResult(PrilaZaResult.Success)

                is PinChangeAction.Fail -> finishWithResult(
                    PrilaZaResult.Failed(
                        action.throwable
                    )
                )

                is PinChangeAction.Canceled -> finishWithResult(PrilaZaResult.Canceled)
                else -> Unit
            }
        }
    }

    /**
     * activityViewModel shares one instance with the hosting activity and its other fragments.
     */
    private val pinViewModel: PinViewModel by activityViewModel()

    private val prilaZaChangeViewModel: PrilaZaChangeViewModel by fragmentViewModel()

    private val args: PrilaZaChangeArgs by args()

    /**
     * The result code is always RESULT_OK, even for Canceled and Failed, so callers must read the
     * PrilaZaResult from the "data" extra rather than the code.
     */
    private fun finishWithResult(result: PrilaZaResult, resultCode: Int = Activity.RESULT_OK) {
        // setResult must run before finish so the caller receives this result.
        requireActivity().setResult(resultCode, Intent().apply {
            putExtra("data", result)
        })
        requireActivity().finish()
    }

    companion object {
        fun newInstance(familyId: String, hashId: String? = null): PrilaZaChangeFragment {
            return PrilaZaChangeFragment().apply {
                // asMavericksArgs stores the args under the key that the args() delegate reads
                // back.
                arguments = PrilaZaChangeArgs(familyId = familyId, hashId = hashId).asMavericksArgs()
            }
        }
    }
}
