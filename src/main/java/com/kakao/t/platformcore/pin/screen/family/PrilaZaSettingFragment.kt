/*
 * Hosts a Compose PIN-setting screen in a Fragment and turns its two callbacks into an Activity
 * result. The fragment-scoped Mavericks view model is handed to the screen. A set PIN finishes the
 * activity with a success result carrying that PIN, and the completion callback finishes it with a
 * Canceled result. Both results go under the "data" extra.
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
import com.airbnb.mvrx.fragmentViewModel
import app.identity.PrilaZaResult
import com.kakao.t.platformcore.presenter.pin.family.setting.PrilaZaSettingViewModel
import unnamed.RenbezaTheme

/**
 * [PrilaZaSettingViewModel] 으로 상태를 운용하며
 * [MavericksView] 를 구현합니다.
 */
class PrilaZaSettingFragment : BaseFragment(), MavericksView {
    private val prilaZaSettingViewModel: PrilaZaSettingViewModel by fragmentViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties the composition's disposal to the view tree's lifecycle, so it is torn down with
        // the fragment's view rather than with the fragment itself.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            RenbezaTheme {
                PrilaZaSettingScreen(
                    viewModel = prilaZaSettingViewModel,
                    onPinSet = { pin ->
                        finishWithResult(PrilaZaResult.SuccessSettingPin(pin))
                    },
                    onPinSettingCompleted = {
                        finishWithResult(PrilaZaResult.Canceled)
                    }
                )
            }
        }
    }

    /**
     * No caller passes resultCode, so both the success and the Canceled results arrive with
     * RESULT_OK; receivers tell them apart only by the "data" extra.
     */
    private fun finishWithResult(result: PrilaZaResult, resultCode: Int = Activity.RESULT_OK) {
        requireActivity().setResult(
            resultCode,
            Intent().apply {
                putExtra("data", result)
            }
        )
        requireActivity().finish()
    }

    /**
     * Left empty: no view is updated here on state change, because the view model is passed
     * straight to the Compose screen.
     */
    override fun invalidate() {}

    companion object {
        /**
         * 기본 사용법
         * ```
         * PrilaZaSettingFragment.newInstance()
         * ```
         */
        fun newInstance(): PrilaZaSettingFragment = PrilaZaSettingFragment()
    }
}
