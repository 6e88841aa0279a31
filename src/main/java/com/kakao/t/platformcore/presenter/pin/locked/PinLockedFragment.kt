/*
 * Hosts a Compose locked-PIN dialog screen and turns its two callbacks into an activity result
 * before closing the activity. The PIN view model is shared at activity scope, while the
 * locked-state view model lives with this fragment; a failure callback yields a Failed result
 * wrapping its argument and a cancel yields Canceled.
 */
package com.kakao.t.platformcore.presenter.pin.locked

import pinlock.PinLockedViewModel
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.renbeza.createRenbezaComposeView
import app.identity.PrilaZaResult
import pin2.PinLockedDialogScreen
import base.ui.BaseFragment
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import app.pin2.PinViewModel

class PinLockedFragment : BaseFragment(), MavericksView {

    companion object {
        fun newInstance(): PinLockedFragment {
            return PinLockedFragment()
        }
    }

    /**
     * Activity-scoped, so the screen sees the same PIN state instance as anything else in this
     * activity.
     */
    private val pinViewModel: PinViewModel by activityViewModel()
    private val pinLockedViewModel: PinLockedViewModel by fragmentViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createRenbezaComposeView {
            PinLockedDialogScreen(
                pinViewModel,
                pinLockedViewModel,
                { setResultAndFinish(PrilaZaResult.Failed(it)) },
                { setResultAndFinish(PrilaZaResult.Canceled) }
            )
        }
    }

    /**
     * Every path leaves RESULT_OK as the code, so the caller tells failure from cancel only by the
     * result stored under the "data" extra.
     */
    private fun setResultAndFinish(result: PrilaZaResult, resultCode: Int = Activity.RESULT_OK) {
        requireActivity().setResult(resultCode, Intent().apply { putExtra("data", result) })
        requireActivity().finish()
    }

    /**
     * Required by MavericksView; the Compose screen receives both view models directly, so no work
     * happens here.
     */
    override fun invalidate() {
        // no-op
    }
}
