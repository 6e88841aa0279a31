/*
 * Hosts the payment Compose screen inside a fragment, handing it the fragment-scoped payment view
 * model, the activity-wide main view model, injected server URLs and analytics, and an error
 * callback. Reservation errors become dialog state on paymentViewModel, and its loading flag
 * drives the base fragment's loading indicator.
 */
package com.kakao.mdrt.presentation.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import analytics2.AnalyticsAdapter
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
import app.booking7.Destination
import org.koin.android.ext.android.inject
import presentation.payment.compose.ReservationTimeClassifier

class PaymentFragment : BaseFragment() {

    private val paymentViewModel: PaymentViewModel by fragmentViewModel()
    /**
     * Scoped to the host activity, so this instance is shared with other fragments of that
     * activity.
     */
    private val mainViewModel: MainViewModel by activityViewModel()
    private val koinDependency by inject<ServerUrls>()
    private val koinState by inject<AnalyticsAdapter>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = createRenbezaComposeView {
        PaymentScreen(
            mainViewModel = mainViewModel,
            paymentViewModel = paymentViewModel,
            serverUrls = koinDependency,
            analytics = koinState,
            classifier = ReservationTimeClassifier,
            onReservationError = {
                if (it is GatewayException) {
                    // Gateway errors are sorted by code: the time-limit code gets its own dialog,
                    // any other code gets the generic gateway dialog, and non-gateway errors go to
                    // handleError.
                    when (it.code) {
                        ErrorCode.EXCEED_TIME_LIMIT.code -> paymentViewModel.setDialog(DialogState.ExceedTimeLimit(it.message))
                        else -> paymentViewModel.setDialog(DialogState.GatewayException(it.message))
                    }
                } else handleError(it)
            },
        )
    }

    /**
     * Runs on paymentViewModel state changes and mirrors isLoading onto the loading indicator.
     */
    override fun invalidate() = withState(paymentViewModel) {
        when (it.isLoading) {
            true -> showLoading()
            else -> hideLoading()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the card list every time the fragment resumes, not only when it is first
        // created.
        paymentViewModel.fetchCardList()
    }

    companion object {
        fun newInstance(payment: Destination.Payment) = PaymentFragment().apply {
            // Stores the payment under the Mavericks args key, where Mavericks view model
            // factories look for initial arguments.
            arguments = payment.asMavericksArgs()
        }
    }
}
