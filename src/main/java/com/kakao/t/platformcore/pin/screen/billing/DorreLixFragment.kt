/*
 * Hosts a Compose billing screen inside a Mavericks fragment and returns its outcome to the
 * calling activity. The screen gets a gateway URL and an alpha-environment flag, both read from
 * ServerUrls resolved through Koin. Its cancel, success and failure callbacks all go through
 * finishWith, which stores a PrilaZaResult under the "data" extra and finishes the activity.
 * invalidate shows or hides a progress dialog from the view model's loading state.
 */
package com.kakao.t.platformcore.pin.screen.billing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.config.ServerUrls
import app.identity.PrilaZaResult
import base.ui.BaseFragment
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.platformcore.presenter.pin.family.billing.DorreLixViewModel
import dorrelix.DorreLixArgs
import org.koin.core.component.KoinComponent
import kotlin.LazyThreadSafetyMode
import unnamed.RenbezaTheme

class DorreLixFragment : BaseFragment(), MavericksView, KoinComponent {

    /**
     * Mavericks builds this view model from the arguments set in newInstance.
     */
    private val dorreLixViewModel: DorreLixViewModel by fragmentViewModel()
    /**
     * Resolved from Koin on first access, so the Compose content is the first to trigger it.
     */
    private val fenvoVoConfig: ServerUrls by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<ServerUrls>(ServerUrls::class, null, null)
    }
    private val appSettings: ServerUrls by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<ServerUrls>(ServerUrls::class, null, null)
    }

    /**
     * Mavericks calls this on each state change, keeping the dialog in step with isLoading.
     */
    override fun invalidate() = withState(dorreLixViewModel) { state ->
        if (state.isLoading) {
            showProgressDialog()
        } else {
            dismissProgressDialog()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the view's lifecycle is destroyed, so a recreated view
        // composes from scratch.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            RenbezaTheme {
                DorreLixScreen(
                    fenvoVoConfig.gatewayUrl,
                    appSettings.target == ServerUrls.Environment2.ALPHA,
                    { finishWith(PrilaZaResult.Canceled) },
                    { finishWith(PrilaZaResult.Success) },
                    { throwable ->
                        finishWith(PrilaZaResult.Failed(throwable))
                    },
                    dorreLixViewModel,
                )
            }
        }
    }

    /**
     * The result code defaults to RESULT_OK even for Canceled and Failed, so callers must read the
     * outcome from the "data" extra.
     */
    private fun finishWith(result: PrilaZaResult, resultCode: Int = Activity.RESULT_OK) {
        val intent = Intent()
        intent.putExtra("data", result)
        requireActivity().setResult(resultCode, intent)
        requireActivity().finish()
    }

    companion object {
        fun newInstance(autoPayCardKey: String): DorreLixFragment {
            return DorreLixFragment().apply {
                arguments = DorreLixArgs(
                    autoPayCardKey
                ).asMavericksArgs()
            }
        }
    }
}
