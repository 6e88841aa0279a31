/*
 * Hosts the cancellation Compose screen inside a fragment. It passes the screen a fragment-scoped
 * cancellation view model, an activity-scoped main view model and an injected analytics adapter.
 * invalidate copies the state's loading flag onto the base fragment's loading indicator. Failures
 * reported by the screen become dialog state on the view model when they are gateway errors, and
 * go to the base error handler otherwise. newInstance carries the destination as Mavericks
 * arguments.
 */
package com.kakao.mdrt.presentation.cancel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.renbeza.createRenbezaComposeView
import app.booking7.Destination
import app.jalleto.api.ErrorCode
import cancellation.ReservationTimeType
import analytics2.AnalyticsAdapter
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.mdrt.presentation.base.BaseFragment
import com.kakao.mdrt.presentation.base.DialogState
import com.kakao.mdrt.presentation.main.MainViewModel
import com.kakao.t.library.core.util.exception.GatewayException
import org.koin.android.ext.android.inject

class CancellationFragment : BaseFragment() {
    private val cancellationViewModel: CancellationViewModel by fragmentViewModel()
    /**
     * Scoped to the host activity, so this instance is shared with other fragments of the same
     * activity.
     */
    private val mainViewModel: MainViewModel by activityViewModel()

    private val analytics: AnalyticsAdapter by inject()

    /**
     * Mavericks calls this on every state change, so the indicator follows isLoading whether it
     * turns on or off.
     */
    override fun invalidate() {
        withState(cancellationViewModel) { state ->
            state.isLoading.run { if (this) showLoading() else hideLoading() }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createRenbezaComposeView {
        CancellationScreen(
            mainViewModel = mainViewModel,
            cancellationViewModel = cancellationViewModel,
            analyticsAdapter = analytics,
            tiaraMetaData = ReservationTimeType,
            popBackStack = { popBackStack() },
            onFail = {
                when (it) {
                    is GatewayException -> {
                        // Only the time-limit code gets its own dialog; every other gateway code
                        // shows the generic gateway dialog.
                        if (it.code == ErrorCode.EXCEED_TIME_LIMIT.code) {
                            cancellationViewModel.setDialog(DialogState.ExceedTimeLimit(message = it.message))
                        } else {
                            cancellationViewModel.setDialog(DialogState.GatewayException(message = it.message))
                        }
                    }
                    else -> handleError(it)
                }
            }
        )
    }

    companion object {
        fun newInstance(cancellation: Destination.Cancellation) = CancellationFragment()
            .apply {
                // Stores the destination under the Mavericks arguments key in the fragment's
                // arguments bundle.
                arguments = cancellation.asMavericksArgs()
            }
    }
}
