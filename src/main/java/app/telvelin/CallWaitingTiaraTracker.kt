/*
 * Builds and sends the analytics events for the waiting-for-dispatch screens, covering dispatch
 * cycles, retry dialogs, fare choices, banners, discount tags and cancel actions. Each public
 * method turns its arguments into a string-keyed parameter map and an optional customProps map. It
 * then hands exactly one AnalyticsEvent.TiaraEvent to addNewTiaraEvent, or returns without sending
 * anything. Two private helpers build shared pieces: buildScreenParams supplies screen_type and an
 * optional up_title, and buildUpPriceParams supplies an optional up_price. The call field is read
 * at send time for the retry fare and the call-type name, so updateCall must run whenever the call
 * changes.
 */
package app.telvelin

import analytics2.AnalyticsEvent
import app.constants.AppConstants
import app.di5.WheelKoinAware
import app.extension.getEventNameByCallType
import app.feedback.addNewTiaraEvent
import app.wheel.call.DispatchingViewModel.DispatchCycle
import app.wheel.call.DispatchingViewModel.DispatchViewType
import com.kakao.wheel.domain.model.api.FareInfo
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.WheelCall.RetryType
import com.kakao.wheel.domain.model.api.WheelCoupon

class CallWaitingTiaraTracker(call: WheelCall) : WheelKoinAware {
    /**
     * Assigned straight from the constructor and replaced only through updateCall. Events that
     * read it always see the most recent non-null call.
     */
    var call: WheelCall = call
    private var estimation: FareInfo? = null

    /**
     * A null argument is dropped, keeping the previous call for later events.
     */
    fun updateCall(call: WheelCall?) {
        if (call == null) return
        this.call = call
    }

    fun updateEstimation(newEstimation: FareInfo?) {
        this.estimation = newEstimation
    }

    /**
     * Only the four DispatchCycle values listed produce an event. A null cycle, or any other
     * value, returns before anything is sent.
     */
    fun addShowCycleEvent(upFare: Int?, cycleNumber: DispatchCycle?) {
        val tiaraName = when (cycleNumber) {
            DispatchCycle.Default -> "\ub300\ub9ac_\ud638\ucd9c\uc911_\uc5c5\ucf5c\uc720\ub3c4_\ub514\ud3f4\ud2b8_\ub178\ucd9c"
            DispatchCycle.Cycle1 -> "\ub300\ub9ac_\ud638\ucd9c\uc911_\uc5c5\ucf5c\uc720\ub3c4_Cycle1_\ub178\ucd9c"
            DispatchCycle.Cycle2 -> "\ub300\ub9ac_\ud638\ucd9c\uc911_\uc5c5\ucf5c\uc720\ub3c4_Cycle2_\ub178\ucd9c"
            DispatchCycle.Cycle3 -> "\ub300\ub9ac_\ud638\ucd9c\uc911_\uc5c5\ucf5c\uc720\ub3c4_Cycle3_\ub178\ucd9c"
            else -> return
        }
        // A null upFare leaves the parameters empty, so the event goes out without up_price; an
        // upFare of 1500 gives up_price "1500".
        val params = buildUpPriceParams(upFare)
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = tiaraName,
                parameters = params
            )
        )
    }

    /**
     * Sent when the retry fare estimate has loaded: loading_time in whole seconds, success "y" when
     * an estimate came back, "n" otherwise.
     */
    fun addShowLoadingEvent(loadingSeconds: Int, success: Boolean) {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "\ub300\ub9ac_\ud638\ucd9c\uc911_\uc5c5\ucf5c\uc720\ub3c4_\ub85c\ub529",
                parameters = mutableMapOf<String, Any>(
                    "loading_time" to loadingSeconds.toString(),
                    "success" to if (success) "y" else "n"
                )
            )
        )
    }

    /**
     * screen_type is "show_price" when showPrice is true and "show_price_no" otherwise.
     */
    fun addShowTipEvent(showPrice: Boolean) {
        val params = mutableMapOf<String, Any>(
            "screen_type" to if (showPrice) "show_price" else "show_price_no"
        )
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "\ub300\ub9ac_\ud638\ucd9c\uc911_\uc5c5\ucf5c\uc720\ub3c4_\ud301\ub178\ucd9c",
                parameters = params
            )
        )
    }

    /**
     * Both numbers are sent as strings; retryCount 2 and diffFare 3000 become "2" and "3000".
     */
    fun addShowMatchingDialogEvent(retryCount: Int, diffFare: Int) {
        val params = mutableMapOf<String, Any>(
            "retry_count" to retryCount.toString(),
            "up_price" to diffFare.toString()
        )
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "\ub300\ub9ac_\ud638\ucd9c\uc911_\ub9de\ucda4\ucf5c\ucd94\ucc9c\ud31d\uc5c5_\ub178\ucd9c",
                parameters = params
            )
        )
    }

    /**
     * Only retry_count is sent, as a string; unlike the matching dialog event, no up_price is
     * attached.
     */
    fun addShowStandardDialogEvent(retryCount: Int) {
        val params = mutableMapOf<String, Any>(
            "retry_count" to retryCount.toString()
        )
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "\ub300\ub9ac_\ud638\ucd9c\uc911_\uc2a4\ud0e0\ub2e4\ub4dc\ucd94\ucc9c\ud31d\uc5c5_\ub178\ucd9c",
                parameters = params
            )
        )
    }

    fun addShowCancelDialogEvent(
        screenType: DispatchViewType,
        title: String?,
        couponDiscount: Int
    ) {
        // coupon_text is the string "true" only when couponDiscount is positive. A discount of
        // zero or below gives "false". It is added after the screen params, whose keys it does not
        // overlap.
        val params = mutableMapOf<String, Any>().apply {
            putAll(buildScreenParams(screenType, title))
            put("coupon_text", (couponDiscount > 0).toString())
        }
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "\ub300\ub9ac_\ud638\ucd9c\uc911_\ud638\ucd9c\ucde8\uc18c\ud31d\uc5c5",
                parameters = params,
            )
        )
    }

    /**
     * A null retryCount is reported as "0", so an unknown count and a zero count look the same.
     * type is "close" when isClose is true, else "call".
     */
    fun addSelectMatchingDialogEvent(isClose: Boolean, retryCount: Int?, diffFare: Int) {
        val params = mutableMapOf<String, Any>(
            "retry_count" to (retryCount ?: 0).toString(),
            "up_price" to diffFare.toString()
        )
        val customProps = mapOf(
            "type" to if (isClose) "close" else "call"
        )
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "\ub300\ub9ac_\ud638\ucd9c\uc911_\ub9de\ucda4\ucf5c\ucd94\ucc9c\ud31d\uc5c5_\uc120\ud0dd",
                parameters = params,
                customProps = customProps
            )
        )
    }

    /**
     * Uses the same mapping as addSelectMatchingDialogEvent but without up_price: a null
     * retryCount becomes "0", and isClose picks "close" or "call".
     */
    fun addSelectStandardDialogEvent(isClose: Boolean, retryCount: Int?) {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "\ub300\ub9ac_\ud638\ucd9c\uc911_\uc2a4\ud0e0\ub2e4\ub4dc\ucd94\ucc9c\ud31d\uc5c5_\uc120\ud0dd",
                parameters = mapOf(
                    "retry_count" to (retryCount ?: 0).toString()
                ),
                customProps = mapOf(
                    "type" to if (isClose) "close" else "call"
                )
            )
        )
    }

    fun addRetryWithOtherFareEvent(
        fare: Int,
        retryType: RetryType
    ) {
        // This when has no else branch, so a new RetryType entry will not compile until it is
        // given a label here.
        val retryFareType = when (retryType) {
            RetryType.RECOMMEND -> "ai"
            RetryType.DIRECT -> "custom"
            RetryType.CURRENT -> "current"
        }
        // The difference is measured against the fare on the current call and floored at zero. For
        // example, fare 25000 against currentFare 22000 gives 3000, while fare 20000 gives 0.
        val currentFare = call.retryFare.currentFare
        var upPrice = fare - currentFare
        if (upPrice < 0) upPrice = 0
        val params = mutableMapOf<String, Any>()
        // Only DIRECT carries up_price, and for DIRECT it is always present, even as "0".
        // RECOMMEND and CURRENT send an empty parameter map and only the type label.
        when (retryType) {
            RetryType.DIRECT -> {
                params.putAll(buildUpPriceParams(upPrice))
            }

            else -> {}
        }
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "\ub300\ub9ac_\ud638\ucd9c\uc911_\uc7ac\ud638\ucd9c_\uc694\uae08\uc9c1\uc811\uc120\ud0dd_\ud638\ucd9c",
                parameters = params,
                customProps = mapOf(
                    "type" to retryFareType
                )
            )
        )
    }

    /**
     * The customProps name is computed from the current call, so it reflects the last updateCall.
     */
    fun addClickSelectFareEvent(
        screenType: DispatchViewType,
        title: String?
    ) {
        val params = buildScreenParams(screenType, title)
        val customProps = mapOf("name" to call.getEventNameByCallType())
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "\ub300\ub9ac_\ud638\ucd9c\uc911_\uc7ac\ud638\ucd9c_\uc694\uae08\uc9c1\uc811\uc120\ud0dd_\ub178\ucd9c",
                parameters = params,
                customProps = customProps
            )
        )
    }

    /**
     * The top-banner show and close events send only a name, with no parameters, customProps or
     * section.
     */
    fun addShowTopBanner() {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "\ub300\ub9ac_\ud638\ucd9c\uc911_\uc5c5\ucf5c\uc720\ub3c4_\ubc30\ub108_\ub178\ucd9c"
            )
        )
    }

    fun addCloseTopBanner() {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "\ub300\ub9ac_\ud638\ucd9c\uc911_\uc5c5\ucf5c\uc720\ub3c4_\ubc30\ub108_\ub2eb\uae30"
            )
        )
    }

    /**
     * Both BizAd events send no parameters and set sectionName to AppConstants.PRODUCT_NAME.
     */
    fun addShowBizAdEvent() {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "\ub300\ub9ac_\ud638\ucd9c\uc911_\ube44\uc988\ubcf4\ub4dc\ubc30\ub108\ub178\ucd9c",
                sectionName = AppConstants.PRODUCT_NAME
            )
        )
    }

    /**
     * The discount type is resolved from whether a coupon exists and whether useTPoint is exactly
     * true; a null useTPoint counts as false. discount_amount is sent as the raw Long, not
     * converted to a string like the other numeric parameters here.
     */
    fun addShowDiscountBannerEvent(coupon: WheelCoupon?, useTPoint: Boolean?, discountFare: Long) {

        val discountType = DiscountTypeResolver.getDiscountTiaraType(coupon != null, useTPoint == true)

        val customProps = mapOf("type" to discountType)

        val params = mapOf(
            "discount_amount" to discountFare
        )

        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "\ub300\ub9ac_\ud638\ucd9c\uc911_\ub300\uae30\uc720\ub3c4_\ud560\uc778\ud0dc\uadf8\ub178\ucd9c",
                parameters = params,
                customProps = customProps
            )
        )
    }

    /**
     * Takes the same inputs as addShowDiscountBannerEvent and builds the same props and
     * parameters; only the event name differs.
     */
    fun addShowDiscountToolTipEvent(coupon: WheelCoupon?, useTPoint: Boolean?, discountFare: Long) {

        val discountType = DiscountTypeResolver.getDiscountTiaraType(coupon != null, useTPoint == true)

        val customProps = mapOf("type" to discountType)
        val params = mapOf(
            "discount_amount" to discountFare,
        )

        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "\ub300\ub9ac_\ud638\ucd9c\uc911_\uc5c5\ucf5c\uc720\ub3c4_\ud560\uc778\ud0dc\uadf8_\ub178\ucd9c",
                parameters = params,
                customProps = customProps
            )
        )
    }

    fun addClickBizAdEvent() {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "\ub300\ub9ac_\ud638\ucd9c\uc911_\ube44\uc988\ubcf4\ub4dc\ubc30\ub108\uc120\ud0dd",
                sectionName = AppConstants.PRODUCT_NAME
            )
        )
    }

    fun addClickRecommendRetryButtonEvent(
        screenType: DispatchViewType,
        title: String?,
        upFare: Int
    ) {
        // buildScreenParams returns a fresh mutable map, so up_price can be merged into it in
        // place. With upFare 2000 and a null title, the result is screen_type plus up_price
        // "2000".
        val params = buildScreenParams(screenType, title)
            .apply { putAll(buildUpPriceParams(upFare)) }
        val customProps = mapOf("name" to call.getEventNameByCallType())

        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "\ub300\ub9ac_\ud638\ucd9c\uc911_\uc7ac\ud638\ucd9c_\ucd94\ucc9c\uac00\uc7ac\ud638\ucd9c_\uc120\ud0dd",
                parameters = params,
                customProps = customProps
            )
        )
    }

    /**
     * Parameters come only from buildScreenParams, with no customProps.
     */
    fun addClickHomeEvent(screenType: DispatchViewType, title: String?) {
        val params = buildScreenParams(screenType, title)
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "\ub300\ub9ac_\ud638\ucd9c\uc911_\ud648\ubc84\ud2bc\uc120\ud0dd",
                parameters = params
            )
        )
    }

    /**
     * type is "cancel" when the positive button was pressed and "back" otherwise.
     */
    fun addClickCancelCallEvent(screenType: DispatchViewType, title: String?, positiveClicked: Boolean) {
        val params = buildScreenParams(screenType, title)
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "\ub300\ub9ac_\ud638\ucd9c\uc911_\ud638\ucd9c\ucde8\uc18c\ud31d\uc5c5_\uc120\ud0dd",
                parameters = params,
                customProps = mapOf("type" to if (positiveClicked) "cancel" else "back")
            )
        )
    }

    /**
     * Only screen_type is sent here; a title is never attached, unlike the events built with
     * buildScreenParams.
     */
    fun addScreenViewEvent(screenType: DispatchViewType) {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "\ub300\ub9ac_\ud638\ucd9c\uc911_\uc9c4\uc785\uc2dc\ub178\ucd9c\ud654\uba74",
                parameters = mapOf("screen_type" to screenType.value)
            )
        )
    }

    /**
     * up_title is added only for a non-null title, and an empty string still produces the key. A
     * new map is built on every call, so callers may add keys without affecting other events.
     */
    private fun buildScreenParams(screenType: DispatchViewType, titleList: String?): MutableMap<String, Any> {
        return if (titleList != null) {
            mutableMapOf(
                "screen_type" to screenType.value,
                "up_title" to titleList
            )
        } else {
            mutableMapOf(
                "screen_type" to screenType.value
            )
        }
    }

    /**
     * Returns an empty map for null so callers can putAll without checking. Any non-null value,
     * including 0 or a negative number, is still written as a string.
     */
    private fun buildUpPriceParams(upFare: Int?): MutableMap<String, Any> {
        return if (upFare != null) {
            mutableMapOf("up_price" to upFare.toString())
        } else {
            mutableMapOf()
        }
    }
}
