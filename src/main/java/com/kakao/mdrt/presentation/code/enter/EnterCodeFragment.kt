/*
 * Shows a Compose code-entry screen inside a fragment and reacts to the view model's auth request.
 * Back pops this fragment and submit asks the view model to send the code. Once the view exists,
 * loading changes and each new auth result are observed; every result is logged as "fail" or, for
 * a valid ticket, "success".
 */
package com.kakao.mdrt.presentation.code.enter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.booking7.Destination
import app.renbeza.createRenbezaComposeView
import app.jalleto.api.ErrorCode
import app.jalleto.api.isGatewayException
import app.resources8.StringIds
import app.ui.util.toast
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import com.airbnb.mvrx.fragmentViewModel
import com.kakao.mdrt.presentation.base.BaseFragment
import com.kakao.mdrt.presentation.code.qr.QRCodeFragment
import enter.code.compose.EnterCodeScreen
import enter.code.compose.EnterCodeViewModel
import org.koin.android.ext.android.inject

class EnterCodeFragment : BaseFragment() {
    private val viewModel: EnterCodeViewModel by fragmentViewModel()

    companion object {
        fun newInstance(path: Destination.EnterCode): EnterCodeFragment {
            return EnterCodeFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createRenbezaComposeView {
            EnterCodeScreen(
                viewModel = viewModel,
                onBackClick = { popBackStack() },
                onSubmitCode = { viewModel.submitCode() }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading follows the auth request, because the state derives isLoading from auth.
        viewModel.onEach(EnterCodeState::isLoading, action = ::handleLoading)
        // uniqueOnly() makes a given auth result trigger these callbacks once, so recreating the
        // view does not repeat the toast, the log or the navigation.
        viewModel.onAsync(EnterCodeState::auth, uniqueOnly(), onFail = { throwable ->
            // Boarding failures are not shown through the generic error handling
            if (!throwable.isGatewayException(ErrorCode.BOARDING_FAIL)) {
                // Dialogs raised by the generic handler are stored through the view model's
                // setDialog rather than shown directly.
                handleError(throwable, viewModel::setDialog)
            }
            logEnterResult("fail")
        }, onSuccess = { auth ->
            if (auth.isValidTicket) {
                // Reached only for a valid ticket; a successful response with an invalid ticket
                // shows nothing and logs nothing.
                requireContext().toast(getString(StringIds.mdrt_enter_code_completed_toast))
                logEnterResult("success")
                popBackStack(QRCodeFragment::class.java, true)
            }
        })
    }

    private val analytics: AnalyticsAdapter by inject()

    /**
     * Sends one analytics event whose type is fixed to "number" and whose name carries the outcome
     * passed in by the auth callbacks.
     */
    private fun logEnterResult(name: String) {
        analytics.logTiara(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "\uad11\uc5ed\ucf5c\ubc84\uc2a4_QR\uc778\uc99d_\uc778\uc99d\uacb0\uacfc",
                eventMetas = mapOf(
                    "type" to "number",
                    "name" to name
                )
            )
        )
    }
}
