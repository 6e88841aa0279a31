/*
 * Renders the in-ride panel as one full-width column, built from state observed on three view
 * models. The call from CallViewModel2 decides which sections appear. The ride view state from
 * CallViewModel supplies the fare, and PaymentViewModel supplies payment info, the arrow flag and
 * the card-click handler. Trip info is always drawn. The business, payment and fare sections
 * depend on properties of the current call.
 */
package app.postdispatch

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.payment.composable.PaymentSection
import app.resources8.ColorResources
import app.resources8.StringIds
import app.wheel.call.CallViewModel
import app.wheel.call.CallViewModel2
import app.wheel.call.PaymentViewModel
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.isAfterWayPoint
import com.kakao.wheel.domain.model.api.isBizCall
import com.kakao.wheel.domain.model.api.isForceRidingCall
import payment.tpoint.TPointCalculatorImpl
import ui.theme2.TextAppearance

@Composable
fun DrivingView(
    viewModel: CallViewModel2,
    ridingViewModel: CallViewModel,
    paymentViewModel: PaymentViewModel,
    modifier: Modifier = Modifier
) {
    // The LiveData value is null until the first emission, and in that case only DrivingInfo is
    // drawn.
    val wheelCall = viewModel.call.observeAsState().value
    // A null arrow flag falls back to true, so the arrow shows before the view model has posted a
    // value.
    val showPaymentArrow =
        paymentViewModel.showPaymentArrow.observeAsState().value ?: true // 기본값 true로 처리
    // A fresh ViewState is the initial value, so the fare read below is defined before the flow
    // emits anything.
    val viewState = ridingViewModel.viewState.collectAsState(CallViewModel.ViewState())
    val paymentInfo = paymentViewModel.paymentInfo.observeAsState().value // 결제 정보 가져오기
    // The interaction source is remembered so the same instance reaches PaymentSection on every
    // recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    // The calculator is remembered to avoid building a new one on each recomposition.
    val tPointCalculator = remember { TPointCalculatorImpl() }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
    ) {
        DrivingInfo(
            wheelCall = wheelCall
        )

        //B2B 서비스
        if (wheelCall != null && wheelCall.isBizCall()) {
            // Drawn only for business calls, and only once the call is non-null.
            DrivingBizView(wheelCall = wheelCall)
        }

        //결제 수단
        if (wheelCall != null && !wheelCall.isForceRidingCall()) {
            // The payment block appears only when the call is not a forced-riding call. The refill
            // amount passed below is derived from the current fare converted to Long and falls
            // back to 0L when paymentInfo is null.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                DrivingDivider()
                Text(
                    text = stringResource(StringIds.wheel_payment_method),
                    modifier = Modifier
                        .padding(
                            start = 20.dp,
                            top = 12.dp,
                            end = 20.dp,
                        ),
                    color = colorResource(ColorResources.neutral3),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextAppearance.body2,
                )
                // 결제수단 View
                PaymentSection(
                    paymentInfo,
                    paymentViewModel::onCardButtonClicked,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    showPaymentArrow,
                    paymentInfo?.getTPointRefillAmt(
                        viewState.value.fare.toLong(),
                        tPointCalculator
                    ) ?: 0L,
                    interactionSource
                )
            }

            //운임 정보
            if (!wheelCall.isAfterWayPoint()) {
                // The fare section is drawn only while the call is not past its waypoint. This
                // divider is inset by 20dp on each side, while the payment block's divider has no
                // padding of its own.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.padding(horizontal = 20.dp),
                ) {
                    DrivingDivider()
                }
                // The method reference lets the fare view trigger the riding view model's
                // fare-guide fetch.
                DrivingFareInfo(
                    wheelCall = wheelCall,
                    state = viewState.value,
                    getAndShowFareGuide = ridingViewModel::getAndShowFareGuide
                )
            }
        }
    }
}
