/*
 * Builds Tiara analytics events for the home screen of the call flow and sends each one through
 * addNewTiaraEvent. Most methods are one-shot builders that turn booleans, enums or list sizes
 * into an event name and a "type" property. Two pieces of shared state feed later events. The
 * default payment and the default coupon id are recorded in advance, and addCallRequestEvent
 * compares the payment against the request to report "pay_changed". Page tracking goes through a
 * HomePageLogger: updateHomeCreate must run first, then updateHomeStatusChanged maps each
 * MapDestination to a ScreenType and moves the logger's lifecycle, and updateHomeFinish pauses and
 * drops it.
 */
package app.telvelin

import analytics2.AnalyticsEvent
import analytics2.ABTestProvider
import analytics2.ScreenTrackable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import app.extension.isOffline
import app.extension.toLowerCase
import app.favorite2.FavoritePlace
import app.feedback.addNewTiaraEvent
import app.di5.WheelKoinAware
import app.wheel.call.MapDestination
import app.links.Vehicle
import com.kakao.wheel.domain.model.api.CallRequest
import com.kakao.wheel.domain.model.api.Estimation
import com.kakao.wheel.domain.model.api.LocationRequest
import com.kakao.wheel.domain.model.api.ServiceType
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.WheelCoupon
import com.kakao.wheel.domain.model.api.WheelFareType
import com.kakao.wheel.domain.model.api.Where
import com.kakao.wheel.domain.model.api.isReservation
import com.kakao.wheel.vertical.plugin.WheelPlugin
import favorite.RecommendPlace
import payment4.PaymentProviders

/**
 * As an object, its fields live for the whole process and are shared by every caller; clear() puts
 * them back to their initial values but leaves homeLogger in place.
 */
object HomeTracker : WheelKoinAware {

    /**
     * Each constant carries the string to log for why the home screen paused; updatePauseReason
     * stores one in pauseReason.
     */
    enum class PauseReason(val tiaraValue: String) {
        AppBack("back"),
        Device("device"),
        Call("call"),
    }

    /**
     * Only the first four constants have page names in updateHomeCreate's map; Others has none, so
     * HomePageLogger.onStatsChanged ignores it.
     */
    enum class ScreenType {
        RecommendOrigin,
        DeepLinkRecommendOrigin,
        CallEntry,
        OriginMap,
        Others,
    }

    private var recommendOriginEnabled = false
    /**
     * Compared with CallRequest.autoPayCardKey in addCallRequestEvent; null until
     * updateDefaultPayment is called.
     */
    private var defaultPayment: PaymentProviders.PaymentMethod2? = null
    private var fareType: WheelFareType = WheelFareType.AI
    /**
     * The literal "temp_coupon_id" marks that no default coupon has been recorded;
     * updateDefaultCouponId only writes while this marker is present.
     */
    private var defaultCouponId: String? = "temp_coupon_id"
    private var pauseReason: PauseReason? = null
    /**
     * Null before updateHomeCreate and after updateHomeFinish; every home-page method reaches it
     * through ?., so those calls do nothing then.
     */
    private var homeLogger: HomePageLogger? = null

    /**
     * Example: a SearchLocationDestination whose where is Where.ORIGIN gives OriginMap, any other
     * where gives Others. Others has no page name, so it produces no screen change.
     */
    private fun MapDestination.toScreenType() = when(this) {
        is MapDestination.CallDestination -> ScreenType.RecommendOrigin
        is MapDestination.WayStopDestination -> ScreenType.DeepLinkRecommendOrigin
        is MapDestination.HomeDestination -> ScreenType.CallEntry
        is MapDestination.SearchLocationDestination -> if (where is Where.ORIGIN) ScreenType.OriginMap else ScreenType.Others
        is MapDestination.CurrentLocationDestination -> ScreenType.CallEntry
        else -> ScreenType.Others
    }

    fun addAcceptDeepLinkRecommendOrigin(accept: Boolean) = addNewTiaraEvent(
        AnalyticsEvent.TiaraEvent(
            name = "대리_예약출발지추천_팝업",
            customPropEntries = mapOf("type" to if (accept) "yes" else "no")
        )
    )

    /**
     * Shares its event name with addExitRecommendOrigin, which logs "out" instead of yes or no.
     */
    fun addAcceptRecommendOrigin(accept: Boolean) = addNewTiaraEvent(
        AnalyticsEvent.TiaraEvent(
            name = "대리_출발지추천_선택",
            customPropEntries = mapOf("type" to if (accept) "yes" else "no")
        )
    )

    /**
     * The service name goes in customPropEntries, and every other field goes in customProps; the
     * defaultPayment state must be set beforehand for pay_changed to be meaningful.
     */
    @Suppress("LongParameterList")
    fun addCallRequestEvent(
        callRequest: CallRequest,
        call: WheelCall,
        deepLinkReference: String?,
        selectedServiceType: CharSequence?
    ) {
        // A null selectedServiceType becomes the text "null" through Kotlin's nullable toString.
        val selectedPremium = mapOf(
            "name" to selectedServiceType.toString()
        )
        // A DEFAULT source is reported as "recommend", a null source as "unknown", and any other
        // source as its lowercased enum name, e.g. SHORTCUT gives "shortcut".
        val originType = callRequest.origin.source?.let {
            if (it == LocationRequest.LocationSource.DEFAULT) {
                "recommend"
            } else {
                it.name.toLowerCase()
            }
        } ?: "unknown"
        // SHORTCUT keeps recommendPosition as is, and RECOMMEND adds one. For example, RECOMMEND
        // at position 0 gives "recommend_1", and SHORTCUT at position 2 gives "shortcut_2".
        val destinationType = when (callRequest.destination.source) {
            LocationRequest.LocationSource.SHORTCUT -> "${callRequest.destination.source.name.toLowerCase()}_${callRequest.destination.recommendPosition}"
            LocationRequest.LocationSource.RECOMMEND -> "${callRequest.destination.source.name.toLowerCase()}_${callRequest.destination.recommendPosition + 1}"
            else -> callRequest.destination.source?.name?.toLowerCase() ?: "unknown"
        }

        // A null wayPoints list counts as zero stopovers.
        val stopOverCnt = (callRequest.wayPoints?.size ?: 0).toString()
        // 기본 결제수단이 오프라인이고 자동결제 카드가 없으면 변경되지 않은 것으로 봄
        val payChanged = if (defaultPayment?.id != callRequest.autoPayCardKey
                && !(defaultPayment?.isOffline() == true && callRequest.autoPayCardKey == null)) "yes" else "no"
        // Both a null and an empty phone number count as riding oneself.
        val rider = if (callRequest.phoneNumber.isNullOrEmpty()) "oneself" else "other"

        // listOfNotNull drops the provider pair when deepLinkReference is null, so the key is
        // absent rather than null.
        val maybeMap = listOfNotNull(
            "origin_type" to originType,
            "destination_type" to destinationType,
            "stopover_cnt" to stopOverCnt,
            "pay_changed" to payChanged,
            "is_reservation" to if (call.isReservation()) "true" else "false",
            "rider" to rider,
            "call_id" to call.id,
            deepLinkReference?.let { "provider" to it }
        )
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "대리_홈_콜생성",
                customProps = maybeMap.toMap(),
                customPropEntries = selectedPremium
            )
        )
    }

    /**
     * Sends even for an empty list, logging 0 cars and 0 deficient; addShowChangeVehicleEvent
     * skips that case.
     */
    fun addCancelChangeVehicleEvent(vehicleList: List<Vehicle>) {
        val invalidVehicles = vehicleList.filter { !it.isValid }
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "대리_홈_차량선택_닫기",
                customProps = mapOf(
                    "cars" to vehicleList.size,
                    "cars_deficient" to invalidVehicles.size
                )
            )
        )
    }

    fun addClickBackInOriginMap() = addNewTiaraEvent(
        AnalyticsEvent.TiaraEvent(name = "대리_홈_출발지핀지도_이전")
    )

    fun addClickCallButtonEvent() = addNewTiaraEvent(
        AnalyticsEvent.TiaraEvent(name = "대리_홈_호출버튼선택")
    )

    /**
     * The event name depends only on whether a destination is set; the destination's contents are
     * not logged.
     */
    fun addClickDestinationEvent(destination: LocationRequest?) {
        if (destination == null) {
            addNewTiaraEvent(
                AnalyticsEvent.TiaraEvent(name = "대리_홈_도착지미입력_도착지선택")
            )
        } else {
            addNewTiaraEvent(
                AnalyticsEvent.TiaraEvent(name = "대리_홈_도착지입력_선택")
            )
        }
    }

    /**
     * The category is fixed, and the type only reflects whether a place was passed, not which one.
     */
    fun addClickFavoritePlaceEvent(place: FavoritePlace?) {
        val metas = mapOf(
            "category" to "DRIVER",
            "type" to if (place != null) "registered" else "notregistered",
        )
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "공통_즐겨찾는장소_집회사클릭",
                customPropEntries = metas,
                customPageName = "공통_즐겨찾는장소"
            )
        )
    }

    /**
     * Logs only when no destination is set; with a destination, nothing is sent.
     */
    fun addClickMapEvent(destination: LocationRequest?) {
        if (destination == null) {
            addNewTiaraEvent(
                AnalyticsEvent.TiaraEvent(name = "대리_홈_도착지미입력_출발지핀지도")
            )
        }
    }

    /**
     * Same split as addClickDestinationEvent: one event name without a destination and another
     * with one.
     */
    fun addClickOriginEvent(destination: LocationRequest?) {
        if (destination == null) {
            addNewTiaraEvent(
                AnalyticsEvent.TiaraEvent(name = "대리_홈_도착지미입력_출발지선택")
            )
        } else {
            addNewTiaraEvent(
                AnalyticsEvent.TiaraEvent(name = "대리_홈_출발지입력_선택")
            )
        }
    }

    /**
     * Same null-destination split, applied to the origin refresh action.
     */
    fun addClickOriginRefreshEvent(destination: LocationRequest?) {
        if (destination == null) {
            addNewTiaraEvent(
                AnalyticsEvent.TiaraEvent(name = "대리_홈_도착지미입력_출발지새로고침")
            )
        } else {
            addNewTiaraEvent(
                AnalyticsEvent.TiaraEvent(name = "대리_홈_출발지입력_새로고침")
            )
        }
    }

    /**
     * Overloaded. This version logs the reserve button itself, and the Boolean version below logs
     * the popup result.
     */
    fun addClickReserveCallButtonEvent() = addNewTiaraEvent(
        AnalyticsEvent.TiaraEvent(name = "대리_홈_예약")
    )

    fun addClickReserveCallButtonEvent(isCancelReserve: Boolean) = addNewTiaraEvent(
        AnalyticsEvent.TiaraEvent(
            name = "대리_홈_예약설정팝업",
            customPropEntries = mapOf("type" to if (isCancelReserve) "cancel" else "OK")
        )
    )

    /**
     * true logs the cancel choice, and false logs the modify choice.
     */
    fun addClickReserveCallChangeButtonEvent(isCancelReserve: Boolean) = addNewTiaraEvent(
        AnalyticsEvent.TiaraEvent(
            name = "대리_홈_예약취소변경팝업",
            customPropEntries = mapOf("type" to if (isCancelReserve) "reservation_cancel" else "reservation_modify")
        )
    )

    fun addClickReserveInfoCancelPenaltyEvent() = addNewTiaraEvent(
        AnalyticsEvent.TiaraEvent(name = "대리_홈_호출하기_예약정보확인팝업_취소수수료안내")
    )

    fun addClickReserveInfoNoticeEvent() = addNewTiaraEvent(
        AnalyticsEvent.TiaraEvent(name = "대리_홈_호출하기_예약정보확인팝업_유의사항")
    )

    fun addClickReservePremiumBanner() = addNewTiaraEvent(
        AnalyticsEvent.TiaraEvent(name = "대리_홈_예약설정팝업_배너선택")
    )

    fun addClickServiceTypeInfo(name: CharSequence) = addNewTiaraEvent(
        AnalyticsEvent.TiaraEvent(
            name = "대리_홈_상품설명",
            customPropEntries = mapOf("name" to name.toString())
        )
    )

    /**
     * Only PREMIUM is logged; any other service type returns without an event.
     */
    fun addClickServiceTypeNotAvailable(newRideItem: ServiceType) {
        if (newRideItem != ServiceType.PREMIUM) return
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(name = "대리_홈_프리미엄호출불가")
        )
    }

    fun addClickSetOriginMap() = addNewTiaraEvent(
        AnalyticsEvent.TiaraEvent(name = "대리_홈_출발지핀지도_확인")
    )

    /**
     * With a destination set, the wayPointSize decides the name. For example, 0 logs the
     * stopover-button event, and 2 logs the stopover-selected event.
     */
    fun addClickWayPointEvent(destination: LocationRequest?, wayPointSize: Int) {
        if (destination == null) {
            addNewTiaraEvent(
                AnalyticsEvent.TiaraEvent(name = "대리_홈_도착지미입력_경유")
            )
        } else {
            addNewTiaraEvent(
                AnalyticsEvent.TiaraEvent(name = if (wayPointSize > 0) "대리_홈_경유지입력_선택" else "대리_홈_경유버튼선택")
            )
        }
    }

    fun addExitRecommendOrigin() = addNewTiaraEvent(
        AnalyticsEvent.TiaraEvent(
            name = "대리_출발지추천_선택",
            customPropEntries = mapOf("type" to "out")
        )
    )

    /**
     * The "id" key carries the number of recommended places as a string, not an identifier.
     */
    fun addGetRecommendDestinationEvent(recommendList: List<RecommendPlace>) = addNewTiaraEvent(
        AnalyticsEvent.TiaraEvent(
            name = "대리_홈_추천도착지수",
            customPropEntries = mapOf("id" to recommendList.size.toString())
        )
    )

    /**
     * A null list sends nothing. Otherwise, at most two events are sent: one for a premium entry
     * and one for an economy entry.
     */
    fun addItemExposureEvent(estimationList: List<Estimation>?) {
        if (estimationList == null) return

        // Entries are matched by comparing the estimation's serviceType string with the enum's
        // value; only the first match of each is used.
        val premiumEstimation = estimationList.find { it.serviceType == ServiceType.PREMIUM.value }
        val ecoEstimation = estimationList.find { it.serviceType == ServiceType.ECONOMY.value }
        // When a premium entry exists, the type is "pm_exposure" if it is active and "pm_dim"
        // otherwise.
        val premiumStatus = when {
            premiumEstimation == null -> "pm_unexposed"
            premiumEstimation.isActive -> "pm_exposure"
            else -> "pm_dim"
        }
        if (premiumEstimation != null) {
            addNewTiaraEvent(
                AnalyticsEvent.TiaraEvent(
                    name = "대리_홈_상품노출_프리미엄",
                    customPropEntries = mapOf("type" to premiumStatus)
                )
            )
        }
        // The economy event carries no properties, only the fact that an entry was present.
        if (ecoEstimation != null) {
            addNewTiaraEvent(
                AnalyticsEvent.TiaraEvent(
                    name = "대리_홈_상품노출_이코노미"
                )
            )
        }
    }

    fun addRegisterVehicleEvent(type: String) = addNewTiaraEvent(
        AnalyticsEvent.TiaraEvent(
            name = "대리_홈_차량등록팝업",
            customPropEntries = mapOf("type" to type)
        )
    )

    fun addSelectFareTypeEvent(selectedFareType: WheelFareType) = addNewTiaraEvent(
        AnalyticsEvent.TiaraEvent(
            name = "대리_홈_상품영역_요금선택",
            customPropEntries = mapOf("type" to selectedFareType.value)
        )
    )

    /**
     * Unlike addCancelChangeVehicleEvent, an empty list sends no event.
     */
    fun addShowChangeVehicleEvent(vehicleList: List<Vehicle>) {
        if (vehicleList.isEmpty()) return
        val invalidVehicles = vehicleList.filter { !it.isValid }
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "대리_홈_차량선택",
                customProps = mapOf(
                    "cars" to vehicleList.size,
                    "cars_deficient" to invalidVehicles.size
                )
            )
        )
    }

    fun addShowCouponBannerEvent(show: Boolean) = addNewTiaraEvent(
        AnalyticsEvent.TiaraEvent(
            name = "대리_홈_도착지미입력_쿠폰노출여부",
            customPropEntries = mapOf("type" to (if (show) "true" else "false"))
        )
    )

    /**
     * The type string comes from DiscountTypeResolver with the coupon and point flags passed
     * straight through.
     */
    fun addShowDiscountInSelectFareEvent(useCoupon: Boolean, useTPoint: Boolean) = addNewTiaraEvent(
        AnalyticsEvent.TiaraEvent(
            name = "대리_홈_상품영역_요금선택_최종결제금액태그노출",
            customPropEntries = mapOf("type" to DiscountTypeResolver.getDiscountTiaraType(useCoupon, useTPoint))
        )
    )

    /**
     * The coupon only matters as present or absent for the discount type, and the discount amount
     * is logged as a raw Long in customProps.
     */
    fun addShowDiscountTagEvent(type: ServiceType, coupon: WheelCoupon?, useTPoint: Boolean, discountFare: Long) =
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = when (type) {
                    ServiceType.PREMIUM -> "대리_홈_할인태그노출_프리미엄"
                    ServiceType.STANDARD -> "대리_홈_할인태그노출_스탠다드"
                    ServiceType.ECONOMY -> "대리_홈_할인태그노출_이코노미"
                },
                customPropEntries = mapOf("type" to DiscountTypeResolver.getDiscountTiaraType(coupon != null, useTPoint)),
                customProps = mapOf("discount_amount" to discountFare)
            )
        )

    fun addShowNoRecommendDestinationEvent() = addNewTiaraEvent(
        AnalyticsEvent.TiaraEvent(name = "대리_홈_도착지미입력")
    )

    fun addShowPaymentViewEvent() = addNewTiaraEvent(
        AnalyticsEvent.TiaraEvent(name = "대리_홈_통합결제")
    )

    fun addShowReserveCancelDialogEvent(isCancelReserve: Boolean) = addNewTiaraEvent(
        AnalyticsEvent.TiaraEvent(
            name = "대리_홈_예약중단팝업",
            customPropEntries = mapOf("type" to if (isCancelReserve) "cancel" else "close")
        )
    )

    fun addShowReserveInfoDialogEvent(cancel: Boolean) = addNewTiaraEvent(
        AnalyticsEvent.TiaraEvent(
            name = "대리_홈_호출하기_예약정보확인팝업",
            customPropEntries = mapOf("type" to if (cancel) "cancel" else "reservation")
        )
    )

    fun addShowReserveRetryDialogEvent(cancel: Boolean) = addNewTiaraEvent(
        AnalyticsEvent.TiaraEvent(
            name = "대리_예약취소_정보불러오기팝업",
            customPropEntries = mapOf("type" to if (cancel) "close" else "load")
        )
    )

    /**
     * A null quoteUUID is sent as an empty string, so the quote_uuid key is always present.
     */
    fun addShowSurgeBannerEvent(show: Boolean, quoteUUID: String?) = addNewTiaraEvent(
        AnalyticsEvent.TiaraEvent(
            name = "대리_홈_서지안내노출여부",
            customPropEntries = mapOf("type" to if (show) "on" else "off"),
            customProps = mapOf("quote_uuid" to (quoteUUID ?: ""))
        )
    )

    /**
     * Same shape as addShowSurgeBannerEvent: on or off, plus a quote_uuid that is never null.
     */
    fun addShowToolTipEvent(show: Boolean, quoteUUID: String?) = addNewTiaraEvent(
        AnalyticsEvent.TiaraEvent(
            name = "대리_홈_툴팁_맞춤콜노출여부",
            customPropEntries = mapOf("type" to if (show) "on" else "off"),
            customProps = mapOf("quote_uuid" to (quoteUUID ?: ""))
        )
    )

    /**
     * Uses the same position rule as destinationType in addCallRequestEvent, so SHORTCUT is logged
     * at its position and RECOMMEND at position plus one.
     */
    fun addUpdateDestinationEvent(destination: LocationRequest) = addNewTiaraEvent(
        AnalyticsEvent.TiaraEvent(
            name = "대리_홈_도착지변경",
            customPropEntries = mapOf("type" to when(destination.source) {
                LocationRequest.LocationSource.SHORTCUT -> "${destination.source.name.toLowerCase()}_${destination.recommendPosition}"
                LocationRequest.LocationSource.RECOMMEND -> "${destination.source.name.toLowerCase()}_${destination.recommendPosition + 1}"
                else -> destination.source?.name?.toLowerCase() ?: "unknown"
            })
        )
    )

    /**
     * Unlike addCallRequestEvent, a DEFAULT source is not renamed here; it is logged as "default".
     */
    fun addUpdateOriginEvent(origin: LocationRequest) = addNewTiaraEvent(
        AnalyticsEvent.TiaraEvent(name = "대리_홈_출발지변경", customPropEntries = mapOf("type" to (origin.source?.name?.toLowerCase() ?: "unknown")))
    )

    /**
     * Restores every field to its declared initial value, including the coupon marker, so the next
     * updateDefaultCouponId call records again.
     */
    fun clear() {
        recommendOriginEnabled = false
        defaultPayment = null
        fareType = WheelFareType.AI
        defaultCouponId = "temp_coupon_id"
        pauseReason = null
    }

    fun hasRecommendOrigin(hasRecommendOrigin: Boolean) {
        recommendOriginEnabled = hasRecommendOrigin
    }

    /**
     * Only the first call after startup or clear() takes effect, even if its id is null. For
     * example, updating with "c1" and then "c2" leaves "c1".
     */
    fun updateDefaultCouponId(id: String?) {
        if (defaultCouponId != "temp_coupon_id") return
        defaultCouponId = id
    }

    fun updateDefaultPayment(payment: PaymentProviders.PaymentMethod2?) {
        defaultPayment = payment
    }

    /**
     * Maps each ScreenType to its page name; Others is left out, so it never becomes the logger's
     * current screen.
     */
    fun updateHomeCreate(deepLinkRef: String?, abTest: ABTestProvider) {
        val map = mapOf(
            ScreenType.RecommendOrigin to "대리_출발지추천",
            ScreenType.DeepLinkRecommendOrigin to "대리_예약출발지추천",
            ScreenType.CallEntry to "대리_홈",
            ScreenType.OriginMap to "대리_홈_출발지핀지도",
        )

        // The new logger is registered with WheelPlugin.analytics, and it is given the deep link
        // reference, which is attached once through pageViewMeta.
        homeLogger = HomePageLogger(map, abTest).also {
            it.registerLoggingObserver(WheelPlugin.analytics)
            it.deepLinkRef = deepLinkRef
        }
    }

    /**
     * Pauses the logger's lifecycle before dropping it, so status changes are ignored until the
     * next updateHomeCreate.
     */
    fun updateHomeFinish() {
        homeLogger?.finish()
        homeLogger = null
    }

    /**
     * Only clears the logger's finished flag. The next updateHomeStatusChanged is what sends a
     * lifecycle event.
     */
    fun updateHomeOnResume() {
        homeLogger?.onResume()
    }

    /**
     * The destination flag is stored before the screen change is handled.
     */
    fun updateHomeStatusChanged(status: MapDestination, hasDestination: Boolean) {
        homeLogger?.hasDestination(hasDestination)
        homeLogger?.onStatsChanged(status.toScreenType())
    }

    fun updatePauseReason(reason: PauseReason?) {
        pauseReason = reason
    }

    /**
     * A ScreenTrackable whose lifecycle is driven by hand: onStatsChanged pauses the old screen
     * and resumes the new one, and finish() pauses. Its screenName follows lastScreen through
     * stateMap.
     */
    private class HomePageLogger(val stateMap: Map<ScreenType, String>, val abTest: ABTestProvider): ScreenTrackable {
        private var hasDestination = false
        var lastScreen: ScreenType? = null
        private var finished = false
        var deepLinkRef: String? = null
        override val lifecycle = LifecycleRegistry(this)
        /**
         * The deep link reference is consumed on its first read. For example, with "x" set, the
         * first read returns provider=x and later reads fall back to the super default.
         */
        override val pageViewMeta: Map<String, String>
            get() {
                deepLinkRef?.let {
                    deepLinkRef = null
                    return mapOf("provider" to it)
                }
                return super.pageViewMeta
            }

        /**
         * Without a current screen, or with one that is missing from stateMap, the name is
         * "unknown".
         */
        override val screenName: String
            get() = stateMap[lastScreen] ?: "unknown"

        override val supportingScreenTypes: Set<analytics2.ScreenType>
            get() = setOf(analytics2.ScreenType.TIARA)

        /**
         * Clearing lastScreen means that after onResume, the next mapped screen is treated as new
         * even if it equals the previous one.
         */
        fun finish() {
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            finished = true
            lastScreen = null
        }

        fun hasDestination(hasDestination: Boolean) {
            this.hasDestination = hasDestination
        }

        fun onResume() {
            finished = false
        }

        /**
         * Returns early when finished, when the screen has no page name, or when the screen is
         * unchanged, so repeated statuses do not re-send lifecycle events.
         */
        fun onStatsChanged(screen: ScreenType) {
            if (finished || !stateMap.containsKey(screen)) return
            if (lastScreen == screen) return

            // map에 없는 이전 페이지(lastScreen)에서 다른 페이지로 변경될 때는 ON_PAUSE를 보내지 않음
            if (lastScreen == null || stateMap.containsKey(lastScreen)) {
                // ON_PAUSE is sent while lastScreen still holds the old screen, and lastScreen is
                // updated before ON_RESUME. For example, CallEntry to OriginMap pauses under the
                // CallEntry name and resumes under the OriginMap name.
                lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            }
            lastScreen = screen
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        }
    }
}
