/*
 * Handles a tap on a retry choice after a taxi dispatch fails. invoke checks the multi-call gate,
 * logs an analytics event, then splits on whether the chosen item matches the failed call's item.
 * A match retries the same ride. A different item becomes a suggestion: bike items open a deep
 * link, and others first get a point-enabled status, from the cached map or from loadPointStatus.
 * proceedWithPayment then reads activity.pointEnabledStatus, so that status must be stored before
 * it is called.
 */
package com.kakao.taxi.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import payment4.UseStatus as PointEnabledStatus
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall
import analytics2.AnalyticsEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import timber.log.Timber
import app.resources8.StringIds as StringResources
import app.taxi.tiara.CallEventLogger
import app.ui.util.toast

/**
 * itemRef is read through element at each use, so the coroutine path sees whatever item the Ref
 * holds when it runs.
 */
internal class CallFailRetryClickAction(
    private val itemRef: Ref.ObjectRef<RideItem>,
    private val activity: CallFailActivity,
    private val call: TaxiCall,
) : (View) -> Unit {

    companion object {
        /**
         * Fetches the status on the activity's lifecycleScope, so the request is cancelled along
         * with that scope; on success it stores the status and continues to proceedWithPayment.
         */
        private fun loadPointStatus(
            activity: CallFailActivity,
            ref: Ref.ObjectRef<RideItem>,
            call: TaxiCall,
        ) {
            activity.lifecycleScope.launch {
                try {
                    val status = activity.pointRepository.getPointEnabledStatus(
                        "TAXI",
                        ref.element.getPaymentSetupValue(),
                    )
                    activity.pointEnabledStatus = status
                    proceedWithPayment(call, activity, ref)
                } catch (e: CancellationException) {
                    // Rethrown so coroutine cancellation propagates instead of being reported as
                    // an error.
                    throw e
                } catch (e: Throwable) {
                    activity.toast(StringResources.base_error_common)
                    Timber.Forest.w(e)
                }
            }
        }

        /**
         * For an original call paid offline, it retries directly if the new item is also offline,
         * and otherwise through a payment check. Calls not using points retry directly. Calls
         * using points ask for confirmation when the status is DISABLED or READY.
         */
        private fun proceedWithPayment(
            call: TaxiCall,
            activity: CallFailActivity,
            ref: Ref.ObjectRef<RideItem>,
        ) {
            val item = ref.element
            val origin = call.rideItem
            if (origin.paymentLocationType == RideItem.PaymentLocationType.OFFLINE) {
                activity.currentRideItem = item
                if (item.paymentLocationType == RideItem.PaymentLocationType.OFFLINE) {
                    activity.retryWithSelectedItem(item, false, true)
                } else {
                    activity.retryWithPaymentCheck(item, call)
                }
                return
            }

            // A null paymentMethod counts as not using points.
            val usePoint = call.paymentMethod?.tPointUseFlag ?: false
            if (!usePoint) {
                activity.currentRideItem = item
                // In this branch usePoint is false, so the flag passed here evaluates to false.
                activity.retryWithSelectedItem(item, call.paymentMethod?.tPointUseFlag == true, true)
                return
            }

            val status = activity.pointEnabledStatus
            if (status == PointEnabledStatus.DISABLED || status == PointEnabledStatus.READY) {
                // Unlike the other branches, currentRideItem is not updated before the dialog is
                // shown.
                activity.showPointConfirmDialog(item, false)
            } else {
                activity.currentRideItem = item
                activity.retryWithSelectedItem(item, call.paymentMethod?.tPointUseFlag == true, true)
            }
        }
    }

    override fun invoke(it: View) {
        // Nothing happens when the Ref holds no item.
        val item = itemRef.element ?: return

        // When multi-call is disabled, the dialog is shown and the event is not logged.
        if (!activity.viewModel.isMultiCallEnabled) {
            activity.showSamePartnerCallDialog()
            return
        }

        CallEventLogger.addNewTiaraEvent(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "\uD0DD\uC2DC_\uBC30\uCC28\uC2E4\uD328_\uBC14\uB451\uD310\uC120\uD0DD",
                sectionName = "\uD0DD\uC2DC",
                customProps = mapOf(
                    "type" to call.rideItem.getEventEnglishName(),
                    "name" to item.getEventEnglishName(),
                    "id" to call.id,
                ),
            ),
        )

        // Same item as the failed call: suggestion state is cleared and the call is retried as is.
        if (call.rideItem.id == item.id) {
            activity.viewModel.isSuggestCall = false
            activity.viewModel.suggestItem = RideItem.createDefaultItem()
            val pm = call.paymentMethod
            val couponStr = pm?.couponId
            // Only a positive coupon id replaces activity.couponId; otherwise the earlier value
            // stays.
            if (couponStr != null && couponStr.toInt() > 0) {
                activity.couponId = couponStr.toInt()
            }

            if (call.isRetryCallDirectAvailableDate()) {
                // COMBINATION items always go to call selection with the equal-retry referrer,
                // whatever the date check says.
                when {
                    item.rideItemType == "COMBINATION" -> {
                        call.referrer = "failed_equal_retry"
                        activity.goToCallSelect(call)
                    }
                    else -> {
                        activity.retryWithReferrer("failed_equal_retry", item, pm?.tPointUseFlag == true)
                    }
                }
            } else {
                when {
                    item.rideItemType == "COMBINATION" -> {
                        call.referrer = "failed_equal_retry"
                        activity.goToCallSelect(call)
                    }
                    // Outside the direct-retry window, business calls get the business dialog and
                    // others the paid retry dialog.
                    call.bizGroup != null -> {
                        activity.showBizRetryDialog(call, item)
                    }
                    else -> {
                        activity.showPaidRetryDialog(call, item)
                    }
                }
            }
        } else {
            activity.couponId = null
            activity.viewModel.isSuggestCall = true
            activity.viewModel.suggestItem = item

            if (item.rideItemType == "BIKE") {
                // Bike items with no failure scheme do nothing further.
                item.displayAttribute?.dispatchingFailedAppScheme?.let { scheme ->
                    activity.lifecycleScope.launch {
                        OpenDeepLinkCoroutine(activity, scheme).openDeepLink()
                    }
                }
            } else {
                // The cached map is keyed by payment setup value. A hit proceeds at once, and a
                // miss loads the status asynchronously.
                val statusMap = activity.paymentViewModel.pointEnableMap.value
                val status = statusMap?.get(item.getPaymentSetupValue())
                if (status != null) {
                    activity.pointEnabledStatus = status
                    proceedWithPayment(call, activity, itemRef)
                } else {
                    loadPointStatus(activity, itemRef, call)
                }
            }
        }
    }
}
