/*
 * Hosts the seat-selection Compose screen in a fragment, giving it a main view model shared with
 * the activity, a seat view model scoped to this fragment, and an analytics adapter from Koin.
 * Mavericks calls invalidate whenever observed state changes, and this fragment reads only the
 * seat view model's isLoading flag from it. Errors the screen reports come back through onThrow.
 * Gateway errors become dialog state on the seat view model, and all other errors go to
 * handleError.
 */
package com.kakao.mdrt.presentation.reservation.seat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics2.AnalyticsAdapter
import app.booking7.Destination
import app.renbeza.createRenbezaComposeView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import app.jalleto.api.ErrorCode
import com.kakao.mdrt.presentation.base.BaseFragment
import com.kakao.mdrt.presentation.base.DialogState
import com.kakao.mdrt.presentation.main.MainViewModel
import com.kakao.t.library.core.util.exception.GatewayException
import org.koin.android.ext.android.inject
import presentation.reservation.seat.ReserveTypes

class SelectSeatFragment : BaseFragment() {
    companion object {
        /**
         * The destination is stored as Mavericks arguments on the new fragment.
         */
        fun newInstance(selectSeat: Destination.SelectSeat): SelectSeatFragment = SelectSeatFragment().apply {
            arguments = selectSeat.asMavericksArgs()
        }
    }

    /**
     * The loading indicator follows isLoading each time. Everything else is drawn by the Compose
     * screen.
     */
    override fun invalidate() {
        withState(selectSeatViewModel) {
            when {
                it.isLoading -> showLoading()
                else -> hideLoading()
            }
        }
    }

    private val mainViewModel: MainViewModel by activityViewModel()
    private val selectSeatViewModel: SelectSeatViewModel by fragmentViewModel()
    private val koinService: AnalyticsAdapter by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return createRenbezaComposeView {
            SelectSeatScreen(
                mainViewModel = mainViewModel,
                viewModel = selectSeatViewModel,
                koinService = koinService,
                reservationTypes = ReserveTypes,
                onBack = { popBackStack() },
                onThrow = { e ->
                    when (e) {
                        is GatewayException -> {
                            // Only a gateway code equal to EXCEED_TIME_LIMIT gets the time-limit
                            // dialog. Any other code gets the generic gateway dialog, and both
                            // dialogs carry the exception message.
                            if (e.code == ErrorCode.EXCEED_TIME_LIMIT.code) {
                                selectSeatViewModel.setDialog(DialogState.ExceedTimeLimit(e.message))
                            } else {
                                selectSeatViewModel.setDialog(DialogState.GatewayException(e.message))
                            }
                        }
                        else -> handleError(e)
                    }
                }
            )
        }
    }
}
