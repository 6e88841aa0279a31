/*
 * Hosts the bus stop selection screen as a Compose view inside a Mavericks fragment. The screen
 * gets an activity-scoped main view model and a fragment-scoped selection view model. The loading
 * overlay follows the selection state through invalidate. Errors raised by the screen become
 * dialog state on the selection view model, or go to the base error handler. newInstance packs the
 * destination into Mavericks arguments for the fragment.
 */
package com.kakao.mdrt.presentation.busstop

import analytics2.AnalyticsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.booking7.Destination
import app.busstop.BusStopReserveTypes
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

class SelectBusStopFragment : BaseFragment() {

    /**
     * Scoped to the host activity, so this screen shares one main view model instance with the
     * activity.
     */
    private val mainViewModel: MainViewModel by activityViewModel()

    /**
     * Scoped to this fragment and cleared with it, unlike mainViewModel.
     */
    private val selectBusStopViewModel: BusStopSelectViewModel by fragmentViewModel()

    private val analyticsAdapter: AnalyticsAdapter by inject()

    /**
     * Mavericks calls this on state changes; it only toggles the base loading indicator from
     * isLoading, which follows the bus stop response.
     */
    override fun invalidate() {
        withState(selectBusStopViewModel) { state ->
            if (state.isLoading) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return createRenbezaComposeView {
            SelectBusStopScreen(
                mainViewModel = mainViewModel,
                selectBusStopViewModel = selectBusStopViewModel,
                analyticsAdapter = analyticsAdapter,
                tiaraMetaData = BusStopReserveTypes,
                popBackStack = ::popBackStack,
                onError = {
                    // Gateway errors are shown as dialogs; an exceeded time limit gets its own dialog
                    if (it is GatewayException) {
                        // Compares raw codes, so any gateway error carrying the time-limit code
                        // gets the dedicated dialog and all others the generic one.
                        if (it.code == ErrorCode.EXCEED_TIME_LIMIT.code) {
                            selectBusStopViewModel.setDialog(DialogState.ExceedTimeLimit(it.message))
                        } else {
                            selectBusStopViewModel.setDialog(
                                DialogState.GatewayException(
                                    it.message,
                                ),
                            )
                        }
                    } else {
                        // Non-gateway failures skip dialog state and go to the base fragment's
                        // handler.
                        handleError(it)
                    }
                },
            )
        }
    }

    companion object {
        /**
         * Builds the fragment with the destination stored as its arguments.
         */
        fun newInstance(args: Destination.SelectBusStop) = SelectBusStopFragment().apply {
            arguments = args.asMavericksArgs()
        }
    }
}
