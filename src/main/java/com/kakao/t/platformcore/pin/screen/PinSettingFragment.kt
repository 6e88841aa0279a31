/*
 * Hosts a Compose PIN-setting screen in a fragment and turns its three outcomes into an activity
 * result. On success, a follow-up PIN action from the arguments goes to the activity-scoped
 * PinViewModel; with none, the activity finishes with a success result. Failure and cancel always
 * finish the activity. The fragment-scoped PinSettingViewModel drives the screen, and invalidate
 * mirrors its loading flag as a progress dialog.
 */
package com.kakao.t.platformcore.pin.screen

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
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import analytics2.AnalyticsAdapter
import app.identity.PinAction
import app.identity.PrilaZaResult
import app.pin.PinSettingArgs
import app.pin2.PinViewModel
import com.kakao.t.platformcore.presenter.pin.setting.PinSettingViewModel
import org.koin.core.component.KoinComponent
import org.koin.android.ext.android.inject
import unnamed.RenbezaTheme

internal class PinSettingFragment :  KoinComponent, BaseFragment(), MavericksView {
    /**
     * Scoped to the host activity, unlike pinSettingViewModel, which lives only as long as this
     * fragment.
     */
    private val pinViewModel: PinViewModel by activityViewModel()
    private val pinSettingViewModel: PinSettingViewModel by fragmentViewModel()
    private val args: PinSettingArgs by args()
    private val pinSettingDependency: AnalyticsAdapter by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = ComposeView(requireContext())
        // FLAG_SECURE applies to the whole activity window, keeping the PIN entry out of
        // screenshots and non-secure displays.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // Disposes the composition with the fragment's view lifecycle, so a recreated view
        // composes afresh.
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        view.setContent {
            RenbezaTheme{
                PinSettingScreen(
                    {
                        // Without a pin type to continue with, the flow ends here
                        args.onSuccessPinType?.let {
                            pinViewModel.setPinType(it)
                        } ?: finishWithResult(PrilaZaResult.Success)
                    }, {
                        finishWithResult(PrilaZaResult.Failed(it))
                    }, {
                        finishWithResult(PrilaZaResult.Canceled)
                    },
                    pinSettingViewModel,
                    pinSettingDependency,
                )
            }
        }
        return view
    }

    /**
     * Defaults to RESULT_OK even for failure and cancel, so callers must read the "data" extra to
     * learn the outcome.
     */
    fun finishWithResult(result: PrilaZaResult, resultCode: Int = Activity.RESULT_OK) {
        requireActivity().setResult(resultCode, Intent().apply {
            putExtra("data", result)
        })
        requireActivity().finish()
    }

    /**
     * Mavericks calls this on each state change, toggling the progress dialog with isLoading.
     */
    override fun invalidate() {
        withState(pinSettingViewModel) { state ->
            if (state.isLoading) {
                showProgressDialog()
            } else {
                dismissProgressDialog()
            }
        }
    }

    companion object {
        fun newInstance(
            source: String? = null,
            onSuccessPinType: PinAction? = null,
        ) = PinSettingFragment().apply {
            // A null onSuccessPinType makes success finish the activity.
            arguments = PinSettingArgs(
                source,
                onSuccessPinType
            ).asMavericksArgs()
        }
    }
}
