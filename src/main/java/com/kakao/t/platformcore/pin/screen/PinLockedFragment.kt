/*
 * Shows a Compose dialog screen for a locked PIN and ends the host activity with its outcome. The
 * screen gets an activity-scoped PIN view model and a fragment-scoped locked-state view model, and
 * its failure or cancel callback passes a result to finishWithResult.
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
import pin2.PinLockedDialogScreen
import pinlock.PinLockedViewModel
import unnamed.RenbezaTheme

class PinLockedFragment : BaseFragment(), MavericksView {
    /**
     * Activity-scoped, so this instance is shared with other screens of the same activity.
     */
    private val pinViewModel: PinViewModel by activityViewModel()
    private val pinLockedViewModel: PinLockedViewModel by fragmentViewModel()

    /**
     * Left empty; the Compose screen reads the view models itself.
     */
    override fun invalidate() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Releases the composition when the fragment's view lifecycle is destroyed.
            this.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            this.setContent {
                RenbezaTheme {
                    PinLockedDialogScreen(pinViewModel = pinViewModel,
                        pinLockedViewModel = pinLockedViewModel,
                        onFail = {
                            finishWithResult(PrilaZaResult.Failed(it))
                        },
                        onCanceled = {
                            finishWithResult(PrilaZaResult.Canceled)
                        }
                    )
                }
            }
        }
    }

    /**
     * Failure and cancel both use RESULT_OK by default, so callers tell them apart by the "data"
     * extra.
     */
    private fun finishWithResult(result: PrilaZaResult, resultCode: Int = Activity.RESULT_OK) {
        requireActivity().setResult(
            resultCode,
            Intent().apply {
                putExtra("data", result)
            }
        )
        // Called after setResult, so the result is set before the activity closes.
        requireActivity().finish()
    }

    companion object {
        fun newInstance(): PinLockedFragment {
            return PinLockedFragment()
        }
    }
}
