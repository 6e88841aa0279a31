/*
 * Drives the parcel order form's side effects from three view models: the activity-scoped order
 * state, the parcel form state and the payment state. Each UniqueOnlyEffect block is passed a few
 * state values, and most blocks reread fresh snapshots through withState before acting. Control
 * moves from setup, through address-driven item refresh and payment setup for the chosen item, to
 * registering the order once payment succeeds and then opening its detail screen. Result fields
 * are cleared after they are handled, and failures are logged or mapped to a dialog by the private
 * converter at the bottom.
 */
package app.order.parcel

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import app.ui.util.toast
import app.ext2.playSound
import app.logistics.strings.LogisticsStringIds
import app.resources8.StringIds
import app.sound.SoundType
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksActivityViewModel
import com.airbnb.mvrx.compose.mavericksViewModel
import com.airbnb.mvrx.withState
import com.kakao.logistics.domain.model.coupon.CouponTypeParams
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.domain.model.order.isValidlyFilled
import com.kakao.logistics.domain.model.payment.PaymentStateItem
import com.kakao.logistics.domain.usecase.GetDeliveryItemList
import com.kakao.logistics.feature.order.OrderViewModel
import com.kakao.logistics.feature.orderdetail.OrderDetailActivity
import com.kakao.logistics.feature.payment.LogisticsPaymentViewModel
import logistics.common.UniqueOnlyEffect
import order.dialogs.DialogState
import timber.log.Timber

@Composable
fun ParcelDeliveryOrderFormEvents(
    orderViewModel: OrderViewModel = mavericksActivityViewModel(),
    parcelViewModel: ParcelDeliveryOrderViewModel = mavericksViewModel(),
    paymentViewModel: LogisticsPaymentViewModel = mavericksViewModel()
) {
    val context = LocalContext.current
    val orderState = orderViewModel.collectAsState()
    val parcelFormState = parcelViewModel.collectAsState()
    val paymentState = paymentViewModel.collectAsState()
    // Starts true and survives recreation through rememberSaveable. The refresh effect below uses
    // it to skip its first run, so the initial load does not call the address-changed item update.
    // After that first run it stays false.
    var autoPayOnce by rememberSaveable { mutableStateOf(true) }

    UniqueOnlyEffect(
        orderState.value.isInitialized,
    ) {
        // Reads the view models' current state here instead of the values collected at
        // composition, so the check below sees the latest isInitialized.
        withState(parcelViewModel, orderViewModel) { formState, state ->
            val selectedItem = formState.selectedItem
            // With no item chosen yet, address validation is reset as a DELIVERY order.
            val orderType = selectedItem?.orderType ?: OrderType.DELIVERY
            // The effect's key may still be false, so the resets and the parcel setup are gated on
            // the order state being initialized.
            if (state.isInitialized) {
                orderViewModel.resetAddressValidation(orderType = orderType)
                parcelViewModel.initialize(state.isBiz)
            }
        }
    }

    UniqueOnlyEffect(
        orderState.value.keyForRefreshPriceAPI,
        orderState.value.isInitialized,
    ) {
        // On the first run only the flag is cleared and no item update happens.
        if (autoPayOnce) {
            autoPayOnce = false
        } else {
            // Updates items only when a refresh key is set and the order state is initialized. A
            // null key leaves the current item as is.
            withState(orderViewModel) { state ->
                if (state.keyForRefreshPriceAPI != null && state.isInitialized) {
                    parcelViewModel.updateItemWithAddressChanged(
                        departureAddress = state.departureAddress,
                        destinationAddress = state.destinationAddress,
                        bizGroup = state.selectedBizGroup,
                        referer = state.referer,
                        isBiz = orderViewModel.isBiz,
                        tempOrderId = state.tempOrderId,
                    )
                }
            }
        }
    }

    /**
     * 아이템이 바뀌었을 때 결제수단 초기화.
     */
    UniqueOnlyEffect(
        parcelFormState.value.selectedItem,
        orderState.value.isInitialized,
    ) {
        withState(parcelViewModel, orderViewModel) { formState, state ->
            val selectedItem = formState.selectedItem
            // Nothing happens until an item is selected and the order is initialized. Both payment
            // calls build their item and coupon params from the same selected item.
            if (selectedItem != null && state.isInitialized) {
                // With no payment item yet, the payment view model is initialized and then updated
                // with a false last argument. Later item changes take the update-only path with
                // true.
                if (paymentState.value.paymentStateItem == null) {
                    paymentViewModel.initialize(
                        bizGroupInfo = state.selectedBizGroup,
                        bizPayInitInfo = state.bizPayInitInfo.invoke(),
                        paymentStateItem = selectedItem.toPaymentStateItem(),
                        couponTypeParams = CouponTypeParams.QuickItemParams(selectedItem),
                    )
                    paymentViewModel.updatePaymentState(
                        paymentStateItem = selectedItem.toPaymentStateItem(),
                        couponTypeParams = CouponTypeParams.QuickItemParams(selectedItem),
                        bizPayInitInfo = state.bizPayInitInfo.invoke(),
                        false,
                    )
                } else {
                    paymentViewModel.updatePaymentState(
                        paymentStateItem = selectedItem.toPaymentStateItem(),
                        couponTypeParams = CouponTypeParams.QuickItemParams(selectedItem),
                        bizPayInitInfo = state.bizPayInitInfo.invoke(),
                        true,
                    )
                }
            }
        }
    }

    UniqueOnlyEffect(
        parcelFormState.value.selectedItem,
        orderState.value.departureStepValidation,
        orderState.value.destinationStepValidation,
    ) {
        // The address flag comes from the collected order state, while the item comes from the
        // parcel snapshot.
        withState(parcelViewModel) { formState ->
            parcelViewModel.updateButtonValidation(
                orderState.value.isValidAddress,
                selectedItem = formState.selectedItem
            )
        }
    }

    /**
     * 결제
     */
    UniqueOnlyEffect(paymentState.value.orderPayment) {
        withState(orderViewModel, paymentViewModel) { orderState, paymentState ->
            val orderPayment = paymentState.orderPayment
            // Each address is passed only if it is validly filled for its step validation;
            // otherwise that argument is null.
            if (orderPayment is Success) {
                parcelViewModel.registerOrder(
                    bizGroup = orderState.selectedBizGroup,
                    bizPay = orderState.bizPayInitInfo.invoke(),
                    referer = orderState.referer,
                    tempOrderId = orderState.tempOrderId,
                    departureAddress = orderState.departureAddress.takeIf { it.isValidlyFilled(orderState.departureStepValidation) },
                    destinationAddress = orderState.destinationAddress.takeIf { it.isValidlyFilled(orderState.destinationStepValidation) },
                    orderPayment = orderPayment.invoke(),
                )
                // Clearing the payment result after registering keeps the same Success from being
                // handled again.
                paymentViewModel.clearOrderPayment()
            } else if (orderPayment is Fail) {
                paymentViewModel.clearOrderPayment()
                // A failed payment is cleared and logged only, and no dialog is set here.
                Timber.e(orderPayment.error)
            }
        }
    }

    UniqueOnlyEffect(
        parcelFormState.value.itemPriceChangeEvent,
    ) {
        withState(parcelViewModel) { parcelState ->
            val itemPriceChangeEvent = parcelState.itemPriceChangeEvent
            if (itemPriceChangeEvent is Success) {
                // The event carries a boolean. The toast appears only when it is true, but the
                // event is cleared in either case.
                if (itemPriceChangeEvent.invoke())
                    context.toast(LogisticsStringIds.logistics_order_form_address_item_price_changed_toast)
                parcelViewModel.clearItemPriceChangeEvent()
            } else if (itemPriceChangeEvent is Fail) {
                // Mapped through toErrorDialogState, so an unavailable-area error gets a dialog
                // whose confirm action is Finish.
                val errorDialog = itemPriceChangeEvent.error.toErrorDialogState()
                parcelViewModel.setErrorDialogState(errorDialog)
                parcelViewModel.clearItemPriceChangeEvent()
                Timber.e(itemPriceChangeEvent.error)
            }
        }
    }

    UniqueOnlyEffect(
        parcelFormState.value.createOrder,
    ) {
        withState(parcelViewModel) { state ->
            val createOrder = state.createOrder
            // Only Success is handled. Any other value of createOrder is left untouched.
            if (createOrder is Success) {
                val order = createOrder.invoke()
                context.playSound(SoundType.BrandSound)
                // Without an Activity context, the sound still plays and the result is still
                // cleared, but no screen change happens.
                if (context is Activity) {
                    context.finish()
                    context.startActivity(OrderDetailActivity.getIntent(context, order.id, order = order))
                }
                parcelViewModel.clearCreateOrder()
            }
        }
    }

}

/**
 * Unavailable-area errors are logged as warnings and show the destination alert with a Finish
 * confirm action. Server errors show a general error title, with the server message as the reason,
 * or no reason when the message is null. Anything else shows only the common error reason.
 */
private fun Throwable.toErrorDialogState(): DialogState = when (this) {
    is GetDeliveryItemList.UnavailableAreaError -> {
        Timber.w(this)
        DialogState.Show(
            titleResId = LogisticsStringIds.logistics_address_destination_alert_title,
            reason = DialogState.Show.Reason.StringResId(LogisticsStringIds.logistics_address_destination_alert_subtitle),
            confirmAction = DialogState.Show.ConfirmAction.Finish,
        )
    }

    is GetDeliveryItemList.ServerError -> {
        Timber.e(this)
        DialogState.Show(
            titleResId = LogisticsStringIds.logistics_order_form_item_general_error_title,
            reason = this.message?.let { DialogState.Show.Reason.Text(it) },
        )
    }

    else -> {
        Timber.e(this)
        DialogState.Show(
            reason = DialogState.Show.Reason.StringResId(StringIds.base_error_common),
        )
    }
}

/**
 * Wraps the item's priceV3 in a quick parcel price with a null second argument, and copies the
 * order type and the optimal coupon.
 */
private fun Item.toPaymentStateItem() = PaymentStateItem(
    price = PaymentStateItem.Price.QuickParcelItemPrice(priceV3, null),
    orderType = orderType,
    optimalCoupon = additionalData.optimalCoupon,
)
