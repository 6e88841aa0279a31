/*
 * Hosts the pass refund reason screen: a Compose view forwards close, report, reason-click and
 * custom-text events to the view model, and onViewCreated subscribes to the report request's async
 * result. On success it shows a completion toast, logs an event and returns to pass home; on
 * failure it logs the error and shows an error toast.
 */
package com.brisavik.newbike.presentation.pass.refundreason

import analytics3.EventTracker
import app.attribution.showFallbackErrorToast
import app.bike.res.BikeStringIds
import app.bike.res.IdResources
import app.renbeza.createRenbezaComposeView
import app.util.toast
import androidx.navigation.fragment.findNavController
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.mvrx.fragmentViewModel
import com.brisavik.newbike.presentation.base.BaseFragment
import kotlinx.coroutines.Job
import pass.home.HomeTabMoveListener
import pass.refundreason.ui.PassRefundReasonScreen
import pass.refundreason.ui.PassRefundReasonViewModel
import timber.log.Timber

class PassRefundReasonFragment : BaseFragment(), HomeTabMoveListener {

    private val viewModel by fragmentViewModel(PassRefundReasonViewModel::class)

    /**
     * Sets the move-to-purchase-tab result first, then pops back to passHomeFragment while keeping
     * that destination on the stack (inclusive = false). Both the close button and a successful
     * report end here.
     */
    private fun popToPassHome() {
        setResultMoveToPurchaseTab(this)
        findNavController().popBackStack(IdResources.passHomeFragment, false)
    }

    override fun invalidate() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createRenbezaComposeView {
            PassRefundReasonScreen(
                viewModel = viewModel,
                onClickClose = {
                    EventTracker.passRefundReasonCloseButtonClick()
                    popToPassHome()
                },
                onClickReport = {
                    EventTracker.passRefundReasonReportButtonClick()
                    viewModel.requestReport()
                },
                onClickReason = viewModel::onClickCancelReasonItem,
                onChangeCustomReason = viewModel::updateUserCustomReason
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observe()
    }

    /**
     * uniqueOnly("reportAsync") delivers each success or failure to these callbacks once, so
     * recreating the view does not replay a finished report and pop the screen again.
     */
    private fun observe(): Job {
        return viewModel.onAsync(
            asyncProp = PassRefundReasonState::reportAsync,
            deliveryMode = uniqueOnly("reportAsync"),
            onFail = { onFailure ->
                Timber.i(onFailure)
                this.showFallbackErrorToast(onFailure)
            },
            onSuccess = {
                toast(
                    requireContext(),
                    BikeStringIds.bike_pass_refund_reason_complete_message
                )
                EventTracker.passRefundReasonCompleteToastShow()
                popToPassHome()
            }
        )
    }
}
