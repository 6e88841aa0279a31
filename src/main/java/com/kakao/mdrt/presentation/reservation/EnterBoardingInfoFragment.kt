/*
 * Hosts a Compose boarding-info screen inside a Mavericks fragment. The screen receives an
 * activity-scoped MainViewModel, a fragment-scoped EnterBoardingInfoViewModel, an AnalyticsAdapter
 * injected from Koin and the route formatter. invalidate mirrors the view model's loading flag
 * onto the base fragment's loading indicator. Errors the screen reports become dialog state on the
 * view model or go to the base error handler.
 */
package com.kakao.mdrt.presentation.reservation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics2.AnalyticsAdapter
import app.booking7.Destination
import app.renbeza.createRenbezaComposeView
import app.jalleto.api.ErrorCode
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.mdrt.presentation.base.BaseFragment
import com.kakao.mdrt.presentation.base.DialogState
import com.kakao.mdrt.presentation.main.MainViewModel
import com.kakao.t.library.core.util.exception.GatewayException
import reservation.ui.RouteNameFormatter
import org.koin.android.ext.android.inject

class EnterBoardingInfoFragment : BaseFragment() {
    private val mainViewModel: MainViewModel by activityViewModel()
    private val enterBoardingInfoViewModel: EnterBoardingInfoViewModel by fragmentViewModel()
    /**
     * Resolved from Koin as an AnalyticsAdapter and passed to the screen as its navigator
     * argument.
     */
    private val navigator: AnalyticsAdapter by inject()

    /**
     * Mavericks calls this after state changes; only isLoading is read, so other state changes
     * leave the indicator as it is.
     */
    override fun invalidate() {
        withState(enterBoardingInfoViewModel) { state ->
            if (state.isLoading) showLoading()
            else hideLoading()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return createRenbezaComposeView {
            EnterBoardingInfoScreen(
                mainViewModel = mainViewModel,
                navigator = navigator,
                routeNameFormatter = RouteNameFormatter,
                viewModel = enterBoardingInfoViewModel,
                onNavigateBack = { popBackStack() },
                onError = { t ->
                    if (t is GatewayException) {
                        // A gateway error whose code matches EXCEED_TIME_LIMIT gets its own
                        // dialog, and any other gateway code gets the generic gateway dialog, each
                        // carrying the exception message.
                        if (t.code == ErrorCode.EXCEED_TIME_LIMIT.code) {
                            enterBoardingInfoViewModel.setDialog(DialogState.ExceedTimeLimit(t.message))
                        } else {
                            enterBoardingInfoViewModel.setDialog(DialogState.GatewayException(t.message))
                        }
                    } else {
                        // Throwables that are not GatewayException go to BaseFragment's shared
                        // handler instead of a dialog.
                        handleError(t)
                    }
                }
            )
        }
    }

    companion object {
        fun newInstance(enterBoardingInfo: Destination.EnterBoardingInfo): EnterBoardingInfoFragment =
            EnterBoardingInfoFragment().apply {
                // Mavericks reads these arguments when it builds fragment-scoped view models, so
                // they must be set here, before the fragment is attached.
                arguments = enterBoardingInfo.asMavericksArgs()
            }
    }
}
