/*
 * Hosts the boarding-time selection screen as a Compose view inside a fragment, passing it an
 * activity-scoped main view model and a fragment-scoped screen view model. invalidate copies the
 * screen state's loading flag onto the base fragment's loading indicator, and onResume refetches
 * the card list. Errors raised by the screen come back here: gateway errors become dialogs set on
 * the screen view model, and other errors go to handleError.
 */
package com.kakao.mdrt.presentation.reservation

import analytics2.AnalyticsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import org.koin.android.ext.android.inject
import reservation.ui.ReserveTypes

class SelectBoardingTimeFragment : BaseFragment() {
    companion object {
        fun newInstance(args: Destination.SelectBoardingTime): SelectBoardingTimeFragment {
            // Stores the destination in the fragment arguments so it is kept when the fragment is
            // recreated.
            return SelectBoardingTimeFragment().apply { arguments = args.asMavericksArgs() }
        }
    }

    /**
     * Resolved lazily from Koin and first read when the Compose content is built.
     */
    private val koinDependency: Lazy<AnalyticsAdapter> = inject()

    override fun invalidate() {
        withState(selectBoardingTimeViewModel) { state ->
            if (state.isLoading) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createRenbezaComposeView {
            SelectBoardingTimeScreen(
                mainViewModel = mainViewModel,
                selectBoardingTimeViewModel = selectBoardingTimeViewModel,
                koinDependency = koinDependency.value,
                reserveTypes = ReserveTypes,
                handleException = { throwable ->
                    when (throwable) {
                        is GatewayException -> {
                            // Only the time-limit code gets the ExceedTimeLimit dialog; any other
                            // gateway code gets the generic gateway dialog, and both carry the
                            // exception message.
                            if (throwable.code == ErrorCode.EXCEED_TIME_LIMIT.code) {
                                selectBoardingTimeViewModel.setDialog(DialogState.ExceedTimeLimit(throwable.message))
                            } else {
                                selectBoardingTimeViewModel.setDialog(DialogState.GatewayException(throwable.message))
                            }
                        }

                        else -> {
                            handleError(throwable)
                        }
                    }
                },
                popBackStack = { popBackStack() },
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the card list is refetched when returning
        // from another screen.
        selectBoardingTimeViewModel.fetchCardList()
    }

    /**
     * Activity-scoped, so it is shared across the activity, while the screen view model below is
     * scoped to this fragment.
     */
    private val mainViewModel: MainViewModel by activityViewModel()
    private val selectBoardingTimeViewModel: SelectBoardingTimeViewModel by fragmentViewModel()
}
