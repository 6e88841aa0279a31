package com.kakao.t.platformcore.pin.screen.billing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import b20.FenvoVoConfig
import base.ui.BaseFragment
import e8.MavericksView
import e8.asMavericksArgs
import e8.fragmentViewModel
import e8.withState
import i30.DorreLixArgs
import iw.KoinComponent
import ji0.getKoinScope
import kotlin.LazyThreadSafetyMode
import o30.AppSettings
import sz.ActivityResult
import unnamed.RenbezaTheme

class DorreLixFragment : BaseFragment(), MavericksView, KoinComponent {

    private val dorreLixViewModel: DorreLixViewModel by fragmentViewModel()
    /**
     * Resolved on first use, inside setContent, not when the fragment is constructed.
     */
    private val fenvoVoConfig: FenvoVoConfig by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<FenvoVoConfig>(FenvoVoConfig::class, null, null)
    }
    private val appSettings: AppSettings by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<AppSettings>(AppSettings::class, null, null)
    }

    /**
     * Runs on each state change, so the progress dialog always follows isLoading.
     */
    override fun invalidate() = withState(dorreLixViewModel) { state ->
        if (state.isLoading) {
            showProgressDialog()
        } else {
            dismissProgressDialog()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.c_2)
        setContent {
            RenbezaTheme {
                DorreLixScreen(
                    fenvoVoConfig.gatewayUrl,
                    appSettings.isAlphaFLAVOR,
                    { finishWith(ActivityResult.PinSettingResultSuccess) },
                    { finishWith(ActivityResult.ActivityResultSuccess) },
                    { throwable ->
                        finishWith(ActivityResult.PinSettingResultError(throwable))
                    },
                    dorreLixViewModel,
                )
            }
        }
    }

    /**
     * Every outcome, the error one included, is sent with RESULT_OK unless a code is passed, so
     * the caller must tell success from failure by the ActivityResult under the "data" extra.
     */
    private fun finishWith(result: ActivityResult, resultCode: Int = Activity.RESULT_OK) {
        val intent = Intent()
        intent.putExtra("data", result)
        // The result has to be set before finish(), or the caller will not receive it.
        requireActivity().setResult(resultCode, intent)
        requireActivity().finish()
    }

    companion object {
        fun newInstance(autoPayCardKey: String): DorreLixFragment {
            return DorreLixFragment().apply {
                // Fragment arguments survive recreation, so the card key is still there when the
                // view model is rebuilt.
                arguments = DorreLixArgs(
                    autoPayCardKey
                ).asMavericksArgs()
            }
        }
    }
}
