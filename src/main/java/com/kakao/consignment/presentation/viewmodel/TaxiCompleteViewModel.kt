/*
 * Turns a finished consignment call into receipt display state and turns the screen's taps into
 * navigation events and analytics events. A call passed to init or updateCall is stored, its
 * amounts are computed and formatted, and all of it is copied into composeState.
 * updateBizPayInitInfo later rewrites only the payment-method text. The tap handlers read the
 * stored call. Until a call arrives, confirm emits a null id and the image handlers emit nothing.
 */
package com.kakao.consignment.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api6.AppNavigator
import app.biz2.BizPayInitInfo
import app.consign.navigation.SingleEventLiveData
import app.consignment.analytics.addNewTiaraEvent
import app.dispatch.ReceiptComposeState
import app.resources8.StringIds
import app.ui.util.toMoneyFormatString
import app.ui.util.format
import analytics2.AnalyticsEvent
import com.kakao.consignment.domain.model.api.CarChecks
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.api.getPaymentMethodString
import com.kakao.consignment.vertical.ConsignPlugin
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.max

class TaxiCompleteViewModel(
    private val navigationApi: AppNavigator
) :
    BaseViewModel() {

    /**
     * Holds the whole receipt as one immutable value, and each update replaces it with a modified
     * copy.
     */
    val composeState = MutableLiveData<ReceiptComposeState>()
    /**
     * Each handler below sets one of these SingleEventLiveData fields for the observing screen.
     */
    val finishView: MutableLiveData<Unit> = SingleEventLiveData()
    val goToHome: MutableLiveData<Unit> = SingleEventLiveData()
    val goToConsignHome: MutableLiveData<String> = SingleEventLiveData()
    val showDetailImage: MutableLiveData<List<String>> = SingleEventLiveData()

    /**
     * The last call given to updateCall, which every tap handler reads.
     */
    var call: ConsignCall? = null
    /**
     * updateCall reads this when building the payment-method text, so it affects both paths that
     * set that text.
     */
    var bizPayInitInfo: BizPayInitInfo? = null

    init {
        // Gives updateCall's ?.copy a base value, because a null state would make the copy a
        // no-op.
        composeState.value = ReceiptComposeState()
    }

    fun init(call: ConsignCall) {
        updateCall(call)
    }

    private fun sumExpenses(c: ConsignCall): Int {
        // A null expense list counts as 0. For example, prices 3000 and 2000 give 5000.
        return c.expenses?.fold(0) { total, it -> total + it.price } ?: 0
    }

    private fun expenseReasonText(c: ConsignCall): String? {
        val expenses = c.expenses
        val expenseSize = expenses?.size ?: 0

        return if (!expenses.isNullOrEmpty()) {
            // One expense shows its own reason. With three expenses, the first reason is shown
            // with count "2" for the rest.
            if (expenseSize == 1)
                expenses[0].reason
            else
            // 2개 이상일 때
                StringIds.consign_receipt_additional_fare_reason.format(ConsignPlugin.applicationContext,
                    "reason" to expenses[0].reason,
                    "count" to "${expenseSize - 1}"
                ).toString()
        } else {
            // No expenses means no reason text.
            null
        }
    }

    fun updateCall(newCall: ConsignCall) {
        call = newCall

        // Total = fare + expenses + VAT + waiting fare - discount - T points
        val cancelFare = (newCall.payment?.let {
            // Example: fare 30000, expenses 5000, VAT 3000, no waiting fare, discount 4000 and
            // 1000 T points give 33000. A missing payment gives 0.
            it.fare + sumExpenses(newCall) +
                    (it.vatFare ?: 0) + (it.waitingFare ?: 0) -
                    it.discount - (it.tpoint ?: 0)
        }) ?: 0

        val additionalFare = sumExpenses(newCall)

        // Clamps a negative total to 0, for example when the discount is larger than the fare.
        val maxFare = max(0, cancelFare)

        // The pattern includes a locale-dependent weekday name. The formatter is only used for
        // paidAt.
        val dateFormat = SimpleDateFormat("yy.MM.dd(E) HH:mm", Locale.getDefault())

        // If the state is already null, ?.copy leaves it null and this whole update is dropped.
        composeState.value = composeState.value?.copy(
            originName = newCall.origin.name,
            originMemo = newCall.consignCallInfo?.property?.origin?.additionalInfo,
            originPhone = newCall.consignCallInfo?.property?.origin?.phoneNumber,
            destinationName = newCall.destination.name,
            destinationMemo = newCall.consignCallInfo?.property?.destination?.additionalInfo,
            destinationPhone = newCall.consignCallInfo?.property?.destination?.phoneNumber,
            finalFare = StringIds.base_format_won_price.format(ConsignPlugin.applicationContext,
                "fare" to maxFare.toMoneyFormatString()
            ).toString(),
            consignFare = StringIds.base_format_won_price.format(ConsignPlugin.applicationContext,
                "fare" to ((newCall.payment?.fare)
                    ?: 0).toMoneyFormatString()
            ).toString(),
            discountFare = newCall.payment?.let {
                // The discount row appears with a leading minus only when the discount is above
                // zero.
                if (it.discount > 0) {
                    "-" + StringIds.base_format_won_price.format(ConsignPlugin.applicationContext,
                        "fare" to (newCall.payment?.discount ?: 0).toMoneyFormatString()
                    )
                } else {
                    null
                }
            },
            point = newCall.payment?.let {
                // T points are shown as a negative point amount with a "P" suffix, for example
                // "-1,000P" if the formatter adds thousands separators.
                if ((newCall.payment?.tpoint ?: 0) > 0) {
                    "-" + ((newCall.payment?.tpoint)?.let { it.toMoneyFormatString() } + "P")
                } else {
                    null
                }
            },
            additionalFare = if (!newCall.expenses.isNullOrEmpty()) {
                // This is shown whenever the expense list is non-empty, even if the prices add up
                // to 0.
                StringIds.base_format_won_price.format(ConsignPlugin.applicationContext,
                    "fare" to (additionalFare.let { it.toMoneyFormatString() })
                ).toString()
            } else {
                null
            },
            additionalFareReason = expenseReasonText(newCall),
            additionalFareImage = newCall.expenses?.map { it.imageUrl } ?: emptyList(),
            showVAT = (newCall.payment?.vatFare ?: 0) > 0,
            paymentMethod = newCall.getPaymentMethodString(bizPayInitInfo?.exposeStatement),
            paymentDate = newCall.payment?.paidAt?.let { dateFormat.format(it) } ?: "-",
            beforeDrivingImage =
            newCall.consignCallInfo?.carChecks
                ?.firstOrNull { it.status == CarChecks.CarCheckStatus.BEFORE_DRIVING.value }?.imageUrls
                ?: emptyList(),
            afterDrivingImage =
            newCall.consignCallInfo?.carChecks
                ?.firstOrNull { it.status == CarChecks.CarCheckStatus.AFTER_DRIVING.value }?.imageUrls
                ?: emptyList(),
            bizGroupName = newCall.bizGroupInfo?.name,
        )
    }

    /**
     * Emits the stored call's id, or null if no call has been set yet.
     */
    fun clickConfirm() {
        goToConsignHome.value = call?.id

        addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = "탁송_운행완료_확인"))
    }

    fun finishView() {
        finishView.value = Unit
    }

    fun navigateToCustomerCenter() {
        navigationApi.serviceInquiry()

        addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = "탁송_운행완료_고객센터"))
    }

    fun onNavigationClick() {
        goToHome.value = Unit

        addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = "탁송_운행완료_홈"))
    }

    fun showAdditionalFareImages() {
        call?.let {
            // A null expense list emits nothing and logs no event. An empty list still emits an
            // empty list and logs the event.
            it.expenses?.map { exp -> exp.imageUrl }?.let { list ->
                showDetailImage.value = list

                addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = "탁송_운행완료_영수증"))
            }
        }
    }

    fun showAfterDrivingImages() {
        // Only the first AFTER_DRIVING check is used. If there is none, nothing is emitted and no
        // event is logged.
        call?.let { call ->
            call.consignCallInfo?.carChecks
                ?.firstOrNull { it.status == CarChecks.CarCheckStatus.AFTER_DRIVING.value }?.imageUrls?.let { list ->
                    showDetailImage.value = list

                    addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = "탁송_운행완료_운행후사진"))
                }
        }
    }

    fun showBeforeDrivingImages() {
        // Mirrors showAfterDrivingImages but for the first BEFORE_DRIVING check.
        call?.let { call ->
            call.consignCallInfo?.carChecks
                ?.firstOrNull { it.status == CarChecks.CarCheckStatus.BEFORE_DRIVING.value }?.imageUrls?.let { list ->
                    showDetailImage.value = list

                    addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = "탁송_운행완료_운행전사진"))
                }
        }
    }

    fun updateBizPayInitInfo(bizPayInitInfo: BizPayInitInfo) {
        // Stored before the early returns below, so a later updateCall still picks it up.
        this.bizPayInitInfo = bizPayInitInfo

        val beforeUpdate = composeState.value
        if (beforeUpdate != null) {
            // With no call yet, or no payment-method string, the state is left unchanged.
            val currentCall = call ?: return
            val paymentMethod = currentCall.getPaymentMethodString(bizPayInitInfo.exposeStatement) ?: return
            composeState.value = beforeUpdate.copy(paymentMethod = paymentMethod)
        } else {
            // A null state stays null, so later updateCall copies are skipped too.
            composeState.value = null
        }
    }
}
