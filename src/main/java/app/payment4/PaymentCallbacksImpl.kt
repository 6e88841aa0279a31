/*
 * Connects payment callbacks to three view models. A passed check or a successful PIN result
 * starts payment through createPayEvent, and a PIN failure is sent to onHandelError, which
 * forwards it to handlePaymentError. A payment method click reads a snapshot of all three states
 * together, opens the payment setup dialog and then logs the click.
 */
package app.payment4

import com.airbnb.mvrx.withState
import com.kakao.logistics.feature.order.orderform.OrderFormNavigation
import com.kakao.logistics.feature.order.orderform.OrderFormViewModel
import com.kakao.logistics.feature.payment.LogisticsPaymentViewModel
import deliveryitems.OrderFormTiara
import deliveryorder.DeliveryOrderFormViewModel
import deliveryorder.DeliveryType as DeliveryOrderType
import app.identity.PrilaZaResult
import orderform.DeliveryType

class PaymentCallbacksImpl(
    orderFormViewModel: OrderFormViewModel,
    deliveryOrderFormViewModel: DeliveryOrderFormViewModel,
    paymentViewModel: LogisticsPaymentViewModel,
) : PaymentCallbacks {

    override val onPassCheckResultSuccess: () -> Unit = {
        paymentViewModel.createPayEvent()
    }
    /**
     * Only Success and Failed lead to an action; SuccessSettingPin, Canceled and a null result are
     * ignored.
     */
    override val onPassPinResult: (result: PrilaZaResult?) -> Unit = { result ->
        when (result) {
            is PrilaZaResult.Success -> paymentViewModel.createPayEvent()
            is PrilaZaResult.Failed -> onHandelError(result.throwable)
            is PrilaZaResult.SuccessSettingPin -> {}
            is PrilaZaResult.Canceled -> {}
            null -> {}
        }
    }

    override val onHandelError: (e: Throwable) -> Unit = { e ->
        paymentViewModel.handlePaymentError(e)
    }
    override val onPaymentMethodClick: () -> Unit = {
        withState(orderFormViewModel, deliveryOrderFormViewModel, paymentViewModel) { orderFormState, deliveryOrderFormState, paymentState ->
            val selectedPaymentProfile = paymentState.selectedPaymentInfo() ?: return@withState
            val paymentStateItem = paymentState.paymentStateItem ?: return@withState
            val paymentSetupConfig = paymentState.paymentSetupConfig ?: return@withState

            // The dialog receives the original pay amount as a Long together with the selected
            // payment info and its setup config.
            orderFormViewModel.navigateScene(
                OrderFormNavigation.PaymentSetupDialog(
                    originPayAmount = paymentStateItem.originPayAmount.toLong(),
                    paymentInfo = selectedPaymentProfile,
                    paymentSetupConfig = paymentSetupConfig,
                ),
            )

            // The two logging flags come from different states, order form scene and delivery
            // order type, so both can be false at the same time.
            OrderFormTiara.onPaymentMethodClick(
                isQuick = orderFormState.scene == DeliveryType.QUICK,
                isParcel = deliveryOrderFormState.deliveryType == DeliveryOrderType.PARCEL,
            )
        }
    }
}
