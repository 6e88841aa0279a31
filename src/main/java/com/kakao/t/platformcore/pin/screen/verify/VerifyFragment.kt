/*
 * Hosts a Compose PIN verification screen in a Mavericks fragment and turns its outcome into an
 * activity result. The screen reports failure, cancel or success through three callbacks, and each
 * one stores a PrilaZaResult under the "data" extra and finishes the host activity. The
 * fragment-scoped verify view model's loading flag drives a progress dialog, while the PIN view
 * model is shared at activity scope.
 */
package com.kakao.t.platformcore.pin.screen.verify

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import base.ui.BaseFragment
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import app.pin2.PinViewModel
import app.identity.PrilaZaResult
import app.resources8.StringIds
import com.kakao.t.platformcore.presenter.pin.verify.PinVerifyViewModel
import unnamed.RenbezaTheme
import app.util.toast

class VerifyFragment : BaseFragment(), MavericksView {

    /**
     * Activity-scoped, so other fragments of the same activity get this same instance.
     */
    private val pinViewModel: PinViewModel by activityViewModel()

    private val verifyViewModel: PinVerifyViewModel by fragmentViewModel()

    companion object {
        fun newInstance() = VerifyFragment()
    }

    /**
     * Failed and Canceled also use RESULT_OK by default, so callers tell outcomes apart by the
     * extra.
     */
    private fun finishWithResult(result: PrilaZaResult, resultCode: Int = Activity.RESULT_OK) {
        requireActivity().setResult(resultCode, Intent().apply { putExtra("data", result) })
        requireActivity().finish()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Set on the activity window, so screenshots stay blocked after this fragment is gone.
            requireActivity().window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                RenbezaTheme {
                    VerifyScreen(
                        { finishWithResult(PrilaZaResult.Failed(it)) },
                        { finishWithResult(PrilaZaResult.Canceled) },
                        {
                            toast(requireContext(), StringIds.pin_setting_success_msg)
                            finishWithResult(PrilaZaResult.Success)
                        },
                        pinViewModel,
                        verifyViewModel
                    )
                }
            }
        }
    }

    /**
     * Mavericks calls this on each state change, which keeps the dialog in step with isLoading.
     */
    override fun invalidate() {
        withState(verifyViewModel) {
            if (it.isLoading) showProgressDialog() else dismissProgressDialog()
        }
    }
}
