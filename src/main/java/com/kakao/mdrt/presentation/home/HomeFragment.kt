/*
 * Hosts the home screen as a Compose view inside a Mavericks fragment, handing the activity-scoped
 * MainViewModel, the fragment-scoped HomeViewModel, the injected ServerUrls and the
 * AnalyticsAdapter to HomeScreen. The loading flag in HomeViewModel state toggles a loading
 * indicator, the card count is fetched again on each resume, and async responses are watched once
 * the view exists. Failures either become dialogs through HomeViewModel.setDialog or go to
 * handleError.
 */
package com.kakao.mdrt.presentation.home

import analytics2.AnalyticsAdapter
import app.jalleto.api.ErrorCode
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.mdrt.presentation.base.BaseFragment
import com.kakao.mdrt.presentation.base.DialogState
import com.kakao.mdrt.presentation.main.MainViewModel
import com.kakao.t.library.core.util.exception.GatewayException
import app.config.ServerUrls
import app.renbeza.createRenbezaComposeView
import app.di26.AppKoinComponent
import org.koin.android.ext.android.inject
import app.home.reservation.NeedCard
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class HomeFragment : BaseFragment(), AppKoinComponent {

    private val mainViewModel: MainViewModel by activityViewModel()

    private val homeViewModel: HomeViewModel by fragmentViewModel()

    private val router: ServerUrls by inject()

    private val tracker: AnalyticsAdapter by inject()

    /**
     * Only isLoading is read here; the rest of the state is rendered by HomeScreen.
     */
    override fun invalidate() = withState(homeViewModel) { state ->
        if (state.isLoading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createRenbezaComposeView {
        HomeScreen(
            stage = router,
            mainViewModel = mainViewModel,
            homeViewModel = homeViewModel,
            analyticsAdapter = tracker,
            popBackStack = { popBackStack() },
            onFinish = { requireActivity().finish() },
            onFail = {
                if (it is GatewayException) {
                    // A gateway error whose code equals EXCEED_TIME_LIMIT gets its own dialog, any
                    // other gateway error gets the generic gateway dialog with the server message,
                    // and errors of any other type go to handleError.
                    if (it.code == ErrorCode.EXCEED_TIME_LIMIT.code) {
                        homeViewModel.setDialog(dialog = DialogState.ExceedTimeLimit(message = it.message))
                    } else {
                        homeViewModel.setDialog(dialog = DialogState.GatewayException(message = it.message))
                    }
                } else {
                    handleError(it)
                }
            }
        )
    }

    override fun onResume() {
        super.onResume()

        // Fetching here rather than once refreshes the count each time the fragment returns to the
        // foreground.
        homeViewModel.fetchCardCount()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only failures of the reservation list are handled here.
        homeViewModel.onAsync(
            HomeState::reservationListResponse,
            onFail = ::handleError
        )
        // With uniqueOnly, each distinct success value is delivered once, so the same response
        // does not show the dialog again when the view is recreated. NeedCard shows only when both
        // conditions hold: a count of 0 with needGoToCardRegister false shows nothing.
        homeViewModel.onAsync(
            HomeState::cardCountResponse,
            deliveryMode = uniqueOnly(),
            onFail = ::handleError
        ) { (cardCount, needGoToCardRegister) ->
            if (cardCount.count == 0 && needGoToCardRegister) {
                homeViewModel.setDialog(dialog = NeedCard)
            }
        }
    }

    companion object {
        fun newInstance(): HomeFragment = HomeFragment()
    }
}
