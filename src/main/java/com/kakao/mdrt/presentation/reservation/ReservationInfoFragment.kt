/*
 * Hosts the reservation-info Compose screen and connects it to an activity-scoped main view model,
 * a fragment-scoped reservation view model, injected server URLs and analytics. Loading state from
 * the reservation view model is mirrored into the base fragment's loading indicator, while the
 * screen renders everything else. Failures reported by the screen become dialog state on the view
 * model or go to the base error handler. Instances are built through newInstance, which stores the
 * reservation as arguments.
 */
package com.kakao.mdrt.presentation.reservation

import analytics2.AnalyticsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.jalleto.api.ErrorCode
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.mdrt.presentation.base.BaseFragment
import com.kakao.mdrt.presentation.base.DialogState
import com.kakao.mdrt.presentation.main.MainViewModel
import com.kakao.t.library.core.util.exception.GatewayException
import app.config.ServerUrls
import app.renbeza.createRenbezaComposeView
import app.booking7.Destination.ReservationInfo
import org.koin.android.ext.android.inject
import reservation.ui.ReserveKeys

class ReservationInfoFragment : BaseFragment() {

    /**
     * Scoped to the host activity, so the same instance is shared with other fragments in that
     * activity.
     */
    private val mainViewModel: MainViewModel by activityViewModel()
    private val reservationInfoViewModel: ReservationInfoViewModel by fragmentViewModel()
    private val serverUrls: ServerUrls by inject()
    private val analyticsAdapter: AnalyticsAdapter by inject()

    /**
     * Reads only isLoading; the Compose screen observes the rest of the state itself.
     */
    override fun invalidate() {
        withState(reservationInfoViewModel) { state ->
            if (state.isLoading) showLoading() else hideLoading()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createRenbezaComposeView {
            ReservationInfoScreen(
                mainViewModel = mainViewModel,
                reservationInfoViewModel = reservationInfoViewModel,
                analyticsAdapter = analyticsAdapter,
                tiaraMetaData = ReserveKeys,
                onFail = { t ->
                    // Gateway errors become dialogs; a time-limit error gets its own dialog
                    if (t is GatewayException) {
                        // Matches the numeric code on the exception against the time-limit error
                        // code, not the exception type.
                        if (t.code == ErrorCode.EXCEED_TIME_LIMIT.code) {
                            reservationInfoViewModel.setDialog(DialogState.ExceedTimeLimit(t.message))
                        } else {
                            reservationInfoViewModel.setDialog(DialogState.GatewayException(t.message))
                        }
                    } else {
                        // Anything that is not a gateway error falls back to the base fragment's
                        // generic handling.
                        handleError(t)
                    }
                },
                stage = serverUrls
            )
        }
    }

    companion object {
        fun newInstance(reservationInfo: ReservationInfo) =
            ReservationInfoFragment().apply {
                // Packs the reservation into the fragment arguments under the Mavericks key, so it
                // survives fragment recreation.
                arguments = reservationInfo.asMavericksArgs()
            }
    }
}
