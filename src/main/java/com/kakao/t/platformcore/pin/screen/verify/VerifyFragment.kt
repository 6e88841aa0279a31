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
import com.kakao.t.platformcore.pin.PinViewModel
import resources.StringResources
import result.ActivityResult
import unnamed.RenbezaTheme
import util.toast

class VerifyFragment : BaseFragment(), MavericksView {

    /**
     * Scoped to the activity, so this PIN state is shared with other fragments of the same
     * activity.
     */
    private val pinViewModel: PinViewModel by activityViewModel()

    private val verifyViewModel: VerifyViewModel by fragmentViewModel()

    companion object {
        fun newInstance() = VerifyFragment()
    }

    private fun finishWithResult(result: ActivityResult, resultCode: Int = Activity.RESULT_OK) {
        // The caller reads the outcome from the "data" extra, so that key must match on the
        // receiving side.
        requireActivity().setResult(resultCode, Intent().apply { putExtra("data", result) })
        requireActivity().finish()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Setting FLAG_SECURE on the activity window blocks screenshots and screen recording
            // of the PIN entry, and it stays set on that window after this fragment is gone.
            requireActivity().window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
            setViewCompositionStrategy(ViewCompositionStrategy.c_2)
            setContent {
                RenbezaTheme {
                    VerifyScreen(
                        { finishWithResult(ActivityResult.PinSettingResultError(it)) },
                        { finishWithResult(ActivityResult.PinSettingResultSuccess) },
                        {
                            toast(StringResources.pin_setting_success_msg)
                            finishWithResult(ActivityResult.ActivityResultSuccess)
                        },
                        pinViewModel,
                        verifyViewModel
                    )
                }
            }
        }
    }

    override fun invalidate() {
        withState(verifyViewModel) {
            // Keeps the progress dialog in step with isLoading on every state change.
            if (it.isLoading) showProgressDialog() else dismissProgressDialog()
        }
    }
}
