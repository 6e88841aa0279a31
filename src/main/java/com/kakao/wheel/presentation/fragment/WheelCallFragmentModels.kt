package com.kakao.wheel.presentation.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.wheel.call.BizViewModel
import app.wheel.call.CallViewModel3
import app.wheel.call.PaymentViewModel2
import com.kakao.wheel.domain.model.api.ServiceType
import jalveza.RatingDialogLauncher

/**
 * Members the older call screen (WheelCallFragment) reads on the current view models and plugin
 * apis, worked out from what those hold today.
 */

/** Every service type the call screen offers, in their declared order. */
internal fun CallViewModel3.getServiceTypeList(): List<ServiceType> = ServiceType.entries

/** True while no payment info has arrived yet, so the payment row shows its loading icon. */
internal val PaymentViewModel2.showLoadingPaymentInfo: LiveData<Boolean>
    get() = paymentInfo.map { it == null }

/**
 * Whether the biz user is an angel (subcontract) user. The current biz profile carries no such
 * flag, so this stays false.
 */
internal val BizViewModel.isAngel: LiveData<Boolean>
    get() = MutableLiveData(false)

/**
 * Offers the coupon for registering a payment method. The current plugin api has no such offer,
 * so it ends at once as dismissed: [onDismiss] runs.
 */
internal fun RatingDialogLauncher.offerPaymentMethodRegistrationCoupon(
    onRegistered: () -> Unit,
    onDismiss: () -> Unit,
) {
    onDismiss()
}
