/*
 * Shows the Compose PIN reset screen inside a fragment, giving it an activity-scoped PIN view
 * model and a fragment-scoped reset view model. The screen's two callbacks close the hosting
 * activity, returning either a failure that wraps the value the screen passes or a cancellation,
 * under the "data" extra.
 */
package com.kakao.t.platformcore.pin.screen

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
import com.airbnb.mvrx.fragmentViewModel
import app.identity.PrilaZaResult
import app.pin2.PinViewModel
import pinreset.PinResetViewModel
import unnamed.RenbezaTheme

class PinResetFragment : BaseFragment(), MavericksView {
    // Scoped to the hosting activity, so the PIN state is shared with other screens there
    private val pinViewModel: PinViewModel by activityViewModel()
    /**
     * Scoped to this fragment, so reset state lasts only as long as the fragment.
     */
    private val pinResetViewModel: PinResetViewModel by fragmentViewModel()

    /**
     * Mavericks calls this on state changes; it does nothing here.
     */
    override fun invalidate() = Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the fragment's view lifecycle ends, not when the
        // ComposeView detaches.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        setContent {
            RenbezaTheme {
                PinResetScreen(
                    pinViewModel,
                    pinResetViewModel, {
                        finishWithResult(PrilaZaResult.Failed(it))
                    }, {
                        finishWithResult(PrilaZaResult.Canceled)
                    })
            }
        }
    }

    /**
     * Both outcomes use RESULT_OK by default, so callers tell failure from cancellation only by
     * the "data" extra.
     */
    private fun finishWithResult(result: PrilaZaResult, resultCode: Int = Activity.RESULT_OK) {
        requireActivity().apply {
            setResult(resultCode, Intent().apply {
                putExtra("data", result)
            })
            // The result must be set before finish so it is delivered to the caller.
            finish()
        }
    }

    companion object {
        fun newInstance(): PinResetFragment {
            return PinResetFragment()
        }
    }
}
