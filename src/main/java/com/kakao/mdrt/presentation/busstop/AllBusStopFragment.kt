/*
 * Shows the all-bus-stop screen as a Compose view inside a fragment, connecting it to an
 * activity-scoped main view model, a fragment-scoped bus stop view model and an injected analytics
 * adapter. newInstance stores the destination as Mavericks arguments, from which the fragment view
 * model's initial state is built. invalidate mirrors the state's loading flag onto the base
 * fragment's loading indicator. Back navigation and failures from the screen go to the fragment's
 * own handlers.
 */
package com.kakao.mdrt.presentation.busstop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.mdrt.presentation.base.BaseFragment
import com.kakao.mdrt.presentation.main.MainViewModel
import app.renbeza.createRenbezaComposeView
import app.booking7.Destination
import org.koin.android.ext.android.inject
import analytics2.AnalyticsAdapter

class AllBusStopFragment : BaseFragment() {
    companion object {
        fun newInstance(args: Destination.AllBusStop): AllBusStopFragment {
            return AllBusStopFragment().apply {
                // Mavericks passes these arguments to the state constructor that takes a
                // Destination.AllBusStop.
                arguments = args.asMavericksArgs()
            }
        }
    }

    private val mainViewModel: MainViewModel by activityViewModel()
    private val allBusStopViewModel: AllBusStopViewModel by fragmentViewModel()
    private val dependency by inject<AnalyticsAdapter>()

    override fun invalidate() {
        // Mavericks calls this on each state change, so the indicator stays visible until neither
        // request is loading.
        withState(allBusStopViewModel) { state ->
            if (state.isLoading)
                showLoading()
            else
                hideLoading()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return createRenbezaComposeView {
            AllBusStopScreen(
                mainViewModel = mainViewModel,
                allBusStopViewModel = allBusStopViewModel,
                analyticsAdapter = dependency,
                popBackStack = { popBackStack() },
                onFail = { handleError(it) },
            )
        }
    }
}
