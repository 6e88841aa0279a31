/*
 * Hosts a Compose screen in a fragment and hands it familyId and an optional hashId through
 * Mavericks arguments. A view model scoped to this fragment drives the screen and the loading
 * dialog. A PinViewModel scoped to the activity receives the verification-code action, so the host
 * activity shares that state. The remaining screen callbacks finish the activity with a
 * PrilaZaResult stored under the "data" extra.
 */
package com.kakao.t.platformcore.pin.screen.family

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import base.ui.BaseFragment
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import app.identity.PinAction
import app.identity.PrilaZaResult
import app.pin2.PinViewModel
import com.kakao.t.platformcore.presenter.pin.family.change.PrilaZaChangeViewModel
import family.pin.PrilaZaChangeArgs
import unnamed.RenbezaTheme

class PrilaZaChangeFragment : BaseFragment(), MavericksView {
    companion object {
        fun newInstance(
            familyId: String,
            hashId: String? = null,
        ): PrilaZaChangeFragment = PrilaZaChangeFragment().apply {
            // The arguments are set before the fragment is attached so that `by args()` can read
            // them later; hashId defaults to null.
            arguments = PrilaZaChangeArgs(familyId, hashId).asMavericksArgs()
        }
    }

    /**
     * Scoped to the activity, so the host activity and any other fragment in it share this same
     * instance.
     */
    private val pinViewModel: PinViewModel by activityViewModel()

    private val prilaZaChangeViewModel: PrilaZaChangeViewModel by fragmentViewModel()

    private val args: PrilaZaChangeArgs by args()

    /**
     * Every caller here uses the default RESULT_OK code, and the receiver must read the result
     * with the same "data" key.
     */
    private fun setResultAndFinish(result: PrilaZaResult, resultCode: Int = Activity.RESULT_OK) {
        requireActivity().setResult(
            resultCode,
            Intent().apply {
                putExtra("data", result)
            }
        )
        requireActivity().finish()
    }

    /**
     * Mavericks calls this on each state change, so the progress dialog is shown while isLoading
     * is true and dismissed otherwise.
     */
    override fun invalidate() = withState(prilaZaChangeViewModel) { state ->
        if (state.isLoading) {
            showProgressDialog()
        } else {
            dismissProgressDialog()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // This ties the composition to the fragment's view lifecycle rather than the fragment's
        // own, so it is disposed and rebuilt along with the view.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        setContent {
            RenbezaTheme {
                // sendVerificationCode forwards the screen's value together with familyId from the
                // arguments; each of the other three callbacks ends the activity.
                PrilaZaChangeScreen(
                    prilaZaChangeViewModel,
                    sendVerificationCode = {
                        pinViewModel.setPinType(PinAction.PrilaZaChange(args.familyId, it))
                    },
                    successToPinSetting = {
                        setResultAndFinish(PrilaZaResult.Success)
                    },
                    backToPinSetting = {
                        setResultAndFinish(PrilaZaResult.Failed(it))
                    },
                    settingSuccess = {
                        setResultAndFinish(PrilaZaResult.Canceled)
                    }
                )
            }
        }
    }
}
