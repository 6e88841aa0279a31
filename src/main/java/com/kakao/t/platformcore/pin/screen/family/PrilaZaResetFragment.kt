/*
 * Hosts the Compose-based reset screen inside an activity and turns its outcome into the
 * activity's result. The screen shares the activity-scoped PinViewModel and takes the family id
 * from the fragment arguments, so the fragment must be built through newInstance. Each callback
 * ends the activity with RESULT_OK and puts a PrilaZaResult under the "data" extra.
 */
package com.kakao.t.platformcore.pin.screen.family

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.ui.BaseFragment
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import app.identity.PinAction
import app.identity.PrilaZaResult
import app.pin2.PinViewModel
import app.renbeza.createRenbezaComposeView

class PrilaZaResetFragment() : BaseFragment(), MavericksView {

    /**
     * Scoped to the host activity, so every fragment in that activity shares one instance and its
     * state.
     */
    private val pinViewModel: PinViewModel by activityViewModel()
    private val args: PinAction.PrilaZaReset by args()

    /**
     * Create through newInstance so the arguments hold PrilaZaResetArgs, which the args delegate
     * reads.
     */
    companion object {
        fun newInstance(familyId: String): PrilaZaResetFragment = PrilaZaResetFragment()
            .apply { arguments = PinAction.PrilaZaReset(familyId).asMavericksArgs() }
    }

    /**
     * No Mavericks-driven redraw happens here, since all UI lives in the Compose view.
     */
    override fun invalidate() = Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createRenbezaComposeView {
        PrilaZaResetScreen(
            viewModel = pinViewModel,
            familyId = args.familyId,
            onError = {
                finishWithResult(PrilaZaResult.Failed(it), Activity.RESULT_OK)
            },
            onCompleted = {
                finishWithResult(PrilaZaResult.Canceled, Activity.RESULT_OK)
            },
        )
    }

    /**
     * Callers tell outcomes apart only by the PrilaZaResult, because both paths pass RESULT_OK;
     * setResult runs before finish so the result is set when the activity closes.
     */
    private fun finishWithResult(result: PrilaZaResult, resultCode: Int) {
        requireActivity().run {
            setResult(
                resultCode,
                Intent().also { it.putExtra("data", result) },
            )
            finish()
        }
    }
}
