/*
 * Builds a call detail section from two view models: the call and paymentInfo come from LiveData,
 * and tPointFare comes from a state flow. The children are stacked top to bottom in a full-width
 * column, and each one receives the possibly-null call. The fare, receipt, business group and
 * payment blocks appear only when the call's kind is not 20. The payment amount is computed from
 * paymentInfo and the call's retry fare.
 */
package app.consign.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.payment.composable.PaymentSection
import app.resources8.ColorResources
import app.ui.common.VerticalSpace
import com.kakao.consignment.domain.model.api.isBizCall
import com.kakao.consignment.domain.model.api.isCashCall
import com.kakao.consignment.presentation.viewmodel.CallViewModel
import com.kakao.consignment.presentation.viewmodel.CallPaymentViewModel
import payment.tpoint.TPointCalculatorImpl

@Composable
fun DrivingView(
    viewModel: CallViewModel, paymentViewModel: CallPaymentViewModel, modifier: Modifier = Modifier
) {
    // observeAsState yields null until the LiveData emits, so call and paymentInfo are nullable
    // and every child that receives them must handle null.
    val call by viewModel.call.observeAsState()
    // collectAsState reads the flow's current value, so tPointFare is never null and its
    // tPointDiscount can be read directly.
    val tPointFare by paymentViewModel.viewState.collectAsState()
    val paymentInfo by paymentViewModel.paymentInfo.observeAsState()
    // remember keeps the same interaction source and calculator across recompositions, and the
    // source is handed to PaymentSection.
    val interactionSource = remember { MutableInteractionSource() }
    val tPointCalculator = remember { TPointCalculatorImpl() }
    // The passed modifier is applied to the root layout.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .background(colorResource(ColorResources.bg))
        )
        DrivingTitle()
        DrivingOriginAndDestination(call)
        DrivingDivider()
        DrivingCarAndAdditionalInfo(call)
        // A null call gives a null kind, which is not 20, so the fare and payment blocks also show
        // before the call has loaded.
        if (call?.kind != 20) {
            DrivingFareInfo(call, tPointFare.tPointDiscount)
            DrivingReceiptImages(call)
            DrivingBizGroupInfo(call)
            VerticalSpace(24.dp)
            // Without paymentInfo the discount is 0, and a missing fare is passed as 0.
            PaymentSection(
                paymentInfo = paymentInfo,
                onClick = paymentViewModel::onCardButtonClicked,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                amount = paymentInfo?.getTPointRefillAmt(
                    (call?.retryFare?.currentFare ?: 0).toLong(), tPointCalculator
                ) ?: 0,
                interactionSource = interactionSource,
            )
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(32.dp)
        )
    }
}
