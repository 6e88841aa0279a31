/*
 * Hosts the PIN verification UI as a Compose view and turns each of its outcomes into an activity
 * result before finishing the host activity. The verify screen, the dialog screen and the Success
 * action from the verify view model all end in finishWithResult. Cancel and failure come from the
 * composables' callbacks, while success comes from observing the verify view model's action state.
 * invalidate shows or hides a progress dialog to match the loading flag.
 */
package com.kakao.t.platformcore.presenter.pin.verify

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import base.ui.BaseFragment
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import app.pin2.PinViewModel
import app.renbeza.createRenbezaComposeView
import app.identity.PrilaZaResult
import app.resources8.StringIds
import pin.verify.screen.VerifyDialogScreen
import pin.verify.screen.VerifyScreen
import app.util.toast

internal class VerifyFragment : BaseFragment(), MavericksView {
    /**
     * Activity-scoped, so this PinViewModel instance is shared with anything else in the same
     * activity, unlike the fragment-scoped verifyViewModel below.
     */
    private val pinViewModel by activityViewModel(PinViewModel::class)
    private val verifyViewModel by fragmentViewModel(PinVerifyViewModel::class)

    companion object {
        fun newInstance() = VerifyFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Both screens are emitted into the same compose content and receive the same
        // verifyViewModel.
        val view = createRenbezaComposeView {
            VerifyScreen(
                onCanceled = {
                    finishWithResult(PrilaZaResult.Canceled)
                },
                verifyViewModel = verifyViewModel
            )
            VerifyDialogScreen(
                onFail = {
                    finishWithResult(PrilaZaResult.Failed(it))
                },
                onCanceled = {
                    finishWithResult(PrilaZaResult.Canceled)
                },
                pinViewModel = pinViewModel,
                verifyViewModel = verifyViewModel,
            )
        }
        // Keep the PIN screen out of screenshots and recent-apps previews
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        return view
    }

    /**
     * Every outcome, including Canceled and Failed, returns RESULT_OK by default; callers must
     * read the PrilaZaResult from the "data" extra.
     */
    private fun finishWithResult(result: PrilaZaResult, resultCode: Int = Activity.RESULT_OK) {
        // The result must be set before finish() so it is attached to the finishing activity.
        requireActivity().setResult(resultCode, Intent().apply {
            putExtra("data", result)
        })
        requireActivity().finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // uniqueOnly keeps the same action value from being handled again when the view is
        // recreated, so the toast and finish happen once per Success.
        verifyViewModel.onEach(VerifyState::action, uniqueOnly()) {
            when (it) {
                is VerifyAction.Success -> {
                    toast(requireContext(), StringIds.pin_setting_success_msg)
                    finishWithResult(PrilaZaResult.Success)
                }

                else -> Unit
            }
        }
    }

    /**
     * Mavericks calls this on state changes, so the progress dialog follows isLoading each time it
     * changes.
     */
    override fun invalidate(): Unit = withState(verifyViewModel) { state ->
        if (state.isLoading) {
            showProgressDialog()
        } else {
            dismissProgressDialog()
        }
    }
}
