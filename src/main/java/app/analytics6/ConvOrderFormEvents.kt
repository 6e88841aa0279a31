/*
 * Drives the conv order form screen by running keyed side effects over three shared Mavericks
 * ViewModels: the order, the conv form and payment. The collected states serve as effect keys, and
 * each effect body reads current state to decide whether to act. The flow runs in sequence: order
 * initialization triggers the form list fetch, which leads to the fare fetch and a payment state
 * sync. A successful payment registers the order, and a successful order creation finishes the
 * screen and opens the order detail activity. syncPaymentState builds the payment item from the
 * fetched fare, or from the selected form's display price when no fare value exists.
 */
package app.analytics6

import com.airbnb.mvrx.compose.mavericksActivityViewModel
import com.airbnb.mvrx.compose.mavericksViewModel
import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import app.logistics.strings.LogisticsStringIds
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.extractActivityFromContext
import com.airbnb.mvrx.compose.findFragmentFromView
import com.airbnb.mvrx.withState

import app.sound.SoundType
import app.ui.util.toast
import com.kakao.logistics.domain.model.conv.ConvOrderFare
import com.kakao.logistics.domain.model.conv.ConvOrderForms
import com.kakao.logistics.domain.model.conv.ConvServiceType
import com.kakao.logistics.domain.model.coupon.CouponTypeParams
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.order.OrderSteps
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.domain.model.payment.PaymentStateItem
import com.kakao.logistics.feature.ixdador.IxdaDorActivity
import com.kakao.logistics.feature.order.OrderState
import com.kakao.logistics.feature.order.OrderViewModel
import com.kakao.logistics.feature.order.orderform.delivery.conv.ConvOrderFormState
import com.kakao.logistics.feature.payment.LogisticsPaymentViewModel
import com.kakao.logistics.feature.payment.PaymentState
import logistics.common.UniqueOnlyEffect
import payment4.Coupon2
import timber.log.Timber

/**
 * Runs the data-fetching and navigation side effects of the conv order form screen.
 *
 * Uses UniqueOnlyEffect for keyed effects and withState for one-shot reads.
 */
@Composable
fun ConvOrderFormEvents(
    orderViewModel: OrderViewModel = mavericksActivityViewModel(),
    convOrderFormViewModel: ConvOrderFormViewModel = mavericksViewModel(),
    paymentViewModel: LogisticsPaymentViewModel = mavericksViewModel(),
) {
    // These collected states mostly supply effect keys. Most effect bodies re-read state through
    // withState, but the fare effect checks selectedItem and selectedConvCompany on this collected
    // value.
    val orderState by orderViewModel.collectAsState()
    val convOrderFormState by convOrderFormViewModel.collectAsState()
    val paymentState by paymentViewModel.collectAsState()
    // The context is used for the sound, the toast and, through a cast to Activity, for
    // navigation.
    val context = LocalContext.current

    // 1. Reset address validation for the selected order type
    UniqueOnlyEffect(arrayOf(Unit)) {
        val selectedItem = convOrderFormState.selectedItem
        // With no item selected yet, validation is reset for CONV_STORE_PARCEL_TO_CONV_STORE.
        val orderType = selectedItem?.orderType ?: OrderType.CONV_STORE_PARCEL_TO_CONV_STORE
        orderViewModel.resetAddressValidation(orderType)
    }

    // Initialize payment once an item is selected and the order is initialized
    UniqueOnlyEffect(arrayOf(orderState.isInitialized, convOrderFormState.selectedItem)) {
        // Both conditions are checked again on current state because either key can change while
        // the other is still unset. For example, selecting an item before isInitialized turns true
        // does not initialize payment.
        withState(convOrderFormViewModel, orderViewModel) { convState, orderStateRef ->
            if (convState.selectedItem != null && orderStateRef.isInitialized) {
                paymentViewModel.initialize(
                    orderStateRef.selectedBizGroup,
                    orderStateRef.bizPayInitInfo(),
                )
            }
        }
    }

    // 2. Fetch conv order forms when initialization or service type changes
    UniqueOnlyEffect(arrayOf(orderState.isInitialized, convOrderFormState.selectedServiceType)) {
        withState(orderViewModel) { stateRef ->
            if (!stateRef.isInitialized) return@withState
            // A missing biz group yields a null id, which is passed on to the fetch as is.
            val bizGroupId = stateRef.selectedBizGroup?.id
            convOrderFormViewModel.fetchConvOrderFormsList(bizGroupId)
        }
    }

    // 3. Pre-fill destination conv info from delivery address
    UniqueOnlyEffect(arrayOf(convOrderFormState.fetchedConvOrderFormsList)) {
        // Pre-fill happens only for TO_CONV_STORE after the form list succeeds, and only while no
        // destination conv address is set, so an existing destination is never overwritten.
        withState(orderViewModel, convOrderFormViewModel) { stateRef, convState ->
            if (
                convState.fetchedConvOrderFormsList is Success &&
                convState.selectedServiceType == ConvServiceType.TO_CONV_STORE &&
                convState.destinationConvAddress == null
            ) {
                val destinationAddress = stateRef.destinationAddress
                if (destinationAddress != null) {
                    // Only an OrderSteps destination supplies the name and phone; any other type
                    // leaves the form unchanged.
                    when (destinationAddress) {
                        is OrderSteps -> {
                            convOrderFormViewModel.setDestinationConvName(destinationAddress.userName)
                            convOrderFormViewModel.setDestinationConvPhone(destinationAddress.userPhone)
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    // 5. Navigate to detail on Success
    UniqueOnlyEffect(arrayOf(convOrderFormState.createOrder)) {
        withState(convOrderFormViewModel) { stateRef ->
            if (stateRef.createOrder is Success) {
                // Inside the Success branch, invoking createOrder yields the created order.
                val createdOrder = stateRef.createOrder()

                // Play sound effect
                app.sound.playSound(context, SoundType.BrandSound)

                // The current screen is finished and the detail screen is started with the created
                // order's id and the order itself.
                val activity = context as Activity
                activity.finish()
                activity.startActivity(
                    IxdaDorActivity.getIntent(activity, createdOrder.orderId, createdOrder, null)
                )
            }
        }
    }

    // 6. Fetch order fare when form inputs change
    UniqueOnlyEffect(
        arrayOf(
            orderState.isInitialized,
            convOrderFormState.selectedItem,
            convOrderFormState.selectedConvCompany,
            convOrderFormState.selectedGoodsWeightOption,
            convOrderFormState.selectedDestinationConvStore,
        )
    ) {
        // A fare request needs an initialized order, a selected item and a selected company. The
        // weight option and destination store act only as keys, so changing either one triggers a
        // new request without being required.
        withState(orderViewModel) { stateRef ->
            if (!stateRef.isInitialized || convOrderFormState.selectedItem == null || convOrderFormState.selectedConvCompany == null) return@withState
            val bizGroupId = stateRef.selectedBizGroup?.id
            // The biz group id is passed in the orderId argument, and both addresses come from the
            // order state.
            convOrderFormViewModel.fetchOrderFare(
                orderId = bizGroupId,
                departureAddress = stateRef.departureAddress,
                destinationAddress = stateRef.destinationAddress,
            )
        }
    }

    // 7. Update payment state on fare or item changes
    UniqueOnlyEffect(arrayOf(convOrderFormState.getOrderFare)) {
        // initialSync is true only while payment has no PaymentStateItem yet. It is forwarded as
        // forceRefresh, so the first fare sync forces a refresh and later fare syncs do not.
        withState(convOrderFormViewModel, paymentViewModel) { convOrderState, paymentRef ->
            if (convOrderState.getOrderFare is Success) {
                syncPaymentState(
                    orderViewModel = orderViewModel,
                    convOrderFormViewModel = convOrderFormViewModel,
                    paymentViewModel = paymentViewModel,
                    initialSync = paymentRef.paymentStateItem == null,
                )
            }
        }
    }

    // A company change syncs payment without waiting for a new fare. When getOrderFare holds no
    // value, syncPaymentState uses the selected form's display price instead.
    UniqueOnlyEffect(arrayOf(convOrderFormState.selectedConvCompany)) {
        syncPaymentState(
            orderViewModel = orderViewModel,
            convOrderFormViewModel = convOrderFormViewModel,
            paymentViewModel = paymentViewModel,
            initialSync = false,
        )
    }

    // 8. Register order when payment is successfully processed, log the error when it fails
    UniqueOnlyEffect(arrayOf(paymentState.orderPayment)) {
        // Both the Success and Fail branches clear orderPayment after handling it. Loading and
        // Uninitialized are ignored.
        withState(orderViewModel, paymentViewModel) { stateRef, paymentRef ->
            when (paymentRef.orderPayment) {
                is Success -> {
                    // The order is registered with the payment result, the biz pay info and both
                    // addresses taken from the order state.
                    convOrderFormViewModel.registerOrder(
                        selectedBizGroup = stateRef.selectedBizGroup,
                        bizPayInitInfo = stateRef.bizPayInitInfo(),
                        orderPayment = paymentRef.orderPayment(),
                        departureAddress = stateRef.departureAddress,
                        destinationAddress = stateRef.destinationAddress,
                    )
                    paymentViewModel.clearOrderPayment()
                }
                is Fail -> {
                    paymentViewModel.clearOrderPayment()
                    Timber.e(paymentRef.orderPayment.error)
                }
                else -> {}
            }
        }
    }

    // 9. Sync user forced coupon state from payment ViewModel to conv order form ViewModel
    UniqueOnlyEffect(arrayOf(paymentState.userForceCouponState)) {
        // withState returns its block's value, so this reads the coupon state current when the
        // effect runs.
        val couponState = withState(paymentViewModel) { it.userForceCouponState }
        convOrderFormViewModel.updateCurrentCoupons(couponState)
    }

    // 10. Handle price change events
    UniqueOnlyEffect(arrayOf(paymentState.priceChangeEvent)) {
        withState(paymentViewModel) { paymentRef ->
            if (paymentRef.priceChangeEvent is Success && paymentRef.priceChangeEvent()) {
                context.toast(LogisticsStringIds.logistics_conv_order_form_toast_price_changed)
                paymentViewModel.clearPriceChangeEvent()
            }
        }
    }
}

/**
 * Builds a [PaymentStateItem] with [ConvOrderFare] price data.
 */
private fun buildPaymentStateItemWithFare(
    selectedItem: Item,
    fare: ConvOrderFare,
    optimalCoupon: Coupon2?,
    currentCoupon: Coupon2?,
): PaymentStateItem = PaymentStateItem(
    price = PaymentStateItem.Price.ConvItemPrice(
        totalFareAmount = fare.totalFareAmount,
        baseShippingAmount = fare.baseAmount,
        bizDiscountAmount = fare.bizDiscountAmount,
        convAdminDiscountAmount = fare.adminDiscountAmount,
        convSelectedWeightPrice = fare.weightAmount,
        imAmount = fare.imJejuAmount,
    ),
    orderType = selectedItem.orderType,
    optimalCoupon = optimalCoupon,
    currentCoupon = currentCoupon,
)

/**
 * Builds a [PaymentStateItem] from the selected form's display price when no fare is available.
 */
private fun buildPaymentStateItem(
    selectedItem: Item,
    selectedConvOrderForms: ConvOrderForms,
): PaymentStateItem = PaymentStateItem(
    price = PaymentStateItem.Price.ConvItemPrice(
        totalFareAmount = selectedConvOrderForms.price.displayPrice,
        baseShippingAmount = selectedConvOrderForms.price.displayPrice,
        bizDiscountAmount = 0,
        convAdminDiscountAmount = 0,
        convSelectedWeightPrice = 0,
        imAmount = 0,
    ),
    orderType = selectedItem.orderType,
    optimalCoupon = selectedConvOrderForms.price.optimalCoupon,
)

/**
 * Reads both ViewModels via withState and pushes the current payment state
 * to [LogisticsPaymentViewModel].
 */
private fun syncPaymentState(
    orderViewModel: OrderViewModel,
    convOrderFormViewModel: ConvOrderFormViewModel,
    paymentViewModel: LogisticsPaymentViewModel,
    initialSync: Boolean,
) {
    // If any of the selected item, the company, the company code or the selected forms is missing,
    // the function returns without touching payment state.
    withState(orderViewModel, convOrderFormViewModel) { orderState, convOrderFormState ->
        val selectedItem = convOrderFormState.selectedItem ?: return@withState
        val selectedConvCompany = convOrderFormState.selectedConvCompany ?: return@withState
        val companyCode = selectedConvCompany.code ?: return@withState
        val selectedConvOrderForms = convOrderFormState.selectedConvOrderForms ?: return@withState

        // A null fare selects the fallback path; any value selects the fare path.
        val fare = convOrderFormState.getOrderFare()
        // item is assigned exactly once in each when branch, while the when expression itself
        // yields the coupon params.
        val item: PaymentStateItem
        val params = when (fare) {
            null -> {
                // The fallback puts displayPrice in both the total and base amounts with zero
                // discounts, so a displayPrice of 3500 gives totalFareAmount 3500,
                // baseShippingAmount 3500 and payAmount 3500. No current coupon is set on this
                // path.
                item = buildPaymentStateItem(selectedItem, selectedConvOrderForms)
                CouponTypeParams.ConvItemParams(
                    convServiceType = convOrderFormState.selectedServiceType,
                    convCompanyCode = companyCode,
                    payAmount = selectedConvOrderForms.price.displayPrice,
                )
            }
            else -> {
                // The fare path copies the fare's amounts and adds the company's current coupon,
                // while the optimal coupon still comes from the selected forms.
                item = buildPaymentStateItemWithFare(
                    selectedItem = selectedItem,
                    fare = fare,
                    optimalCoupon = selectedConvOrderForms.price.optimalCoupon,
                    currentCoupon = convOrderFormState.selectedConvCompanyCurrentCoupon,
                )
                // Coupon params use the fare total here, so a fare with totalFareAmount 4000 sends
                // payAmount 4000 even when the form's display price differs.
                CouponTypeParams.ConvItemParams(
                    convServiceType = convOrderFormState.selectedServiceType,
                    convCompanyCode = companyCode,
                    payAmount = fare.totalFareAmount,
                )
            }
        }
        // priceUpdated is true only on the fare path. forceRefresh follows the caller's
        // initialSync flag, which is false for company-change syncs.
        paymentViewModel.updatePaymentState(
            paymentStateItem = item,
            couponTypeParams = params,
            bizPayInitInfo = orderState.bizPayInitInfo(),
            forceRefresh = initialSync,
            priceUpdated = fare != null,
        )
    }
}
