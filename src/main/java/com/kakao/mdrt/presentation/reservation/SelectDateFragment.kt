/*
 * Hosts the Compose screen for choosing a reservation date and wires it to the activity-scoped
 * MainViewModel, its own fragment-scoped SelectDateViewModel and an injected AnalyticsAdapter.
 * Mavericks calls invalidate on state changes, and it turns the view model's isLoading flag into
 * the fragment's loading indicator. Failures reported by the screen are sorted here: gateway
 * errors become dialog state on SelectDateViewModel, and other non-null errors go to handleError.
 * newInstance stores the Destination.SelectDate as Mavericks arguments before the fragment is
 * shown.
 */
package com.kakao.mdrt.presentation.reservation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.renbeza.createRenbezaComposeView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.mdrt.presentation.base.BaseFragment
import com.kakao.mdrt.presentation.base.DialogState
import com.kakao.mdrt.presentation.main.MainViewModel
import com.kakao.t.library.core.util.exception.GatewayException
import analytics2.AnalyticsAdapter
import app.jalleto.api.ErrorCode
import app.booking7.Destination
import org.koin.android.ext.android.inject
import reservation.ui.WeekOfMonthFormatter

class SelectDateFragment : BaseFragment() {

    private val mainViewModel: MainViewModel by activityViewModel()
    private val selectDateViewModel: SelectDateViewModel by fragmentViewModel()
    private val koinService: AnalyticsAdapter by inject()

    /**
     * Only isLoading is read here, so each state change either shows or hides the loading
     * indicator.
     */
    override fun invalidate() {
        withState(selectDateViewModel) {
            if (it.isLoading) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createRenbezaComposeView {
        SelectDateScreen(
            mainViewModel = mainViewModel,
            selectDateViewModel = selectDateViewModel,
            analyticsAdapter = koinService,
            tiaraMetaData = WeekOfMonthFormatter,
            onFail = { throwable ->
                if (throwable is GatewayException) {
                    // A gateway error whose code equals EXCEED_TIME_LIMIT gets its own dialog, and
                    // any other gateway code falls back to the generic gateway dialog; both carry
                    // the exception message.
                    if (throwable.code == ErrorCode.EXCEED_TIME_LIMIT.code) {
                        selectDateViewModel.setDialog(DialogState.ExceedTimeLimit(throwable.message))
                    } else {
                        selectDateViewModel.setDialog(
                            DialogState.GatewayException(
                                throwable.message
                            )
                        )
                    }
                } else if (throwable != null) {
                    // A null throwable does nothing, and any non-gateway error goes to the base
                    // handler.
                    handleError(throwable)
                }
            },
            popBackStack = {
                popBackStack()
            },
        )
    }

    companion object {
        fun newInstance(selectDate: Destination.SelectDate): SelectDateFragment {
            val result = SelectDateFragment()
            // Fragment arguments are kept by Android across recreation, so the destination
            // survives configuration changes.
            result.arguments = selectDate.asMavericksArgs()
            return result
        }
    }
}
