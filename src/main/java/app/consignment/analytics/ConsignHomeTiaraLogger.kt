/*
 * Builds analytics events for the consignment home flow and hands each one to addNewTiaraEvent; it
 * also tracks page views through a small tracker that has its own lifecycle. updateHomeCreate must
 * run first: it creates the tracker and registers it with ConsignPlugin.analytics, and until then
 * onPause, onResume and updateHomeStatusChanged do nothing. Every event carries a session id that
 * is read from a SessionIdProvider at the moment the event is built, and the provider is resolved
 * from Koin only once. addCallRequestEvent turns one submitted CallRequest into between two and
 * six events, depending on its fields.
 */
package app.consignment.analytics

import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import analytics2.ScreenType
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import app.call.usecase.SessionIdProvider
import com.kakao.consignment.domain.model.api.CallRequest
import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel
import com.kakao.consignment.vertical.ConsignKoinComponent
import com.kakao.consignment.vertical.ConsignPlugin
import payment4.PaymentProviders.PaymentMethod2
import screen.RoutePointType

object ConsignHomeTiaraLogger : ConsignKoinComponent {

    /**
     * Tracks page views for the three route points that are keys of stateMap, whose values are the
     * screen names. Screen changes are reported by moving its own LifecycleRegistry, and the
     * observer registered in updateHomeCreate sees those transitions. lastScreen stays null until
     * the first tracked status arrives.
     */
    private class HomeScreenTracker(val stateMap: Map<RoutePointType, String>) : ScreenTrackable {
        /**
         * Read each time pageViewCustomProperties is evaluated, so setting it after construction
         * in updateHomeCreate still affects every later page view.
         */
        var isNewCall: Boolean = false
        /**
         * The tracker passes itself as the owner, so the lifecycle exposed below is the one its
         * own pause and resume calls drive.
         */
        private val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)
        /**
         * Only ever assigned a key of stateMap, in onStatsChanged; null means no tracked screen
         * has been seen yet.
         */
        var lastScreen: RoutePointType? = null

        /**
         * The tracker reports only for the TIARA screen type.
         */
        override val supportingScreenTypes: Set<ScreenType>
            get() = setOf(ScreenType.TIARA)
        /**
         * Yields "unknown" while lastScreen is null, because lastScreen is the only way into the
         * map.
         */
        override val screenName: String
            get() = stateMap[lastScreen] ?: "unknown"
        /**
         * Extra properties are attached only once lastScreen is a tracked key, and otherwise fall
         * back to the interface default. For example, with isNewCall false on DESTINATION this
         * yields screen_type "reuser" plus the session id current at that moment.
         */
        override val pageViewCustomProperties: Map<String, String>
            get() = if (stateMap.keys.contains(lastScreen)) {
                mapOf(
                    "screen_type" to if (isNewCall) "new" else "reuser",
                    "session_id" to sessionService().invoke()
                )
            } else {
                super.pageViewCustomProperties
            }

        override val lifecycle: Lifecycle get() = lifecycleRegistry

        /**
         * Passes host pauses straight to the registry, with no check on lastScreen.
         */
        fun onPause() {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        }

        /**
         * Passes host resumes straight to the registry, so a resume before any tracked status
         * reports while screenName is still "unknown".
         */
        fun onResume() {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        }

        /**
         * Ignores route points outside stateMap and repeats of the current screen, so calling it
         * with ORIGIN twice changes nothing the second time. A real switch, such as ORIGIN to
         * DESTINATION, issues a pause, records DESTINATION, and then issues a resume. The resume
         * therefore happens after screenName and the custom properties already reflect the new
         * screen.
         */
        fun onStatsChanged(screen: RoutePointType) {
            if (stateMap.keys.contains(screen)) {
                if (lastScreen != screen) {
                    // lastScreen only ever holds null or a stateMap key, so this pause is issued
                    // on every switch, including the very first one.
                    if (lastScreen == null || stateMap.keys.contains(lastScreen)) {
                        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                    }
                    lastScreen = screen
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                }
            }
        }
    }

    /**
     * The case name is lowercased into the "type" property, so Back is sent as "back".
     */
    enum class ExitType {
        Back,
        Device,
        Call
    }

    /**
     * Sent the same way as ExitType: Self becomes "self", Custom becomes "custom".
     */
    enum class AddressSource {
        Self,
        History,
        Upload,
        Custom
    }

    // Resolves the provider from the component's own scope if it has one, else from the root scope.
    private val sessionIdLazy: Lazy<SessionIdProvider> =
        run {
            // Uses Koin's platform default lazy mode, which decides how concurrent first accesses
            // are synchronized.
            val mode = org.koin.mp.KoinPlatformTools.defaultLazyMode()
            // The lookup asks for SessionIdProvider with no qualifier and no parameters.
            val block: ConsignHomeTiaraLogger.() -> SessionIdProvider = {
                (if (this is org.koin.core.component.KoinScopeComponent) this.scope else getKoin().scopeRegistry.rootScope).get(SessionIdProvider::class, null, null)
            }
            // The lookup runs on first access and its result is cached afterwards. If resolution
            // throws, the exception reaches whichever event triggered it, and the next access
            // tries again.
            lazy(mode) { block(this) }
        }

    /**
     * Every event calls invoke() on the returned provider separately, so each one carries the id
     * current when it was built, not one captured earlier.
     */
    private fun sessionService(): SessionIdProvider = sessionIdLazy.value

    /**
     * Null before the first updateHomeCreate, and replaced by each later call, so only the newest
     * tracker receives forwarded calls.
     */
    private var currentTracker: HomeScreenTracker? = null

    fun onPause() {
        currentTracker?.onPause()
    }

    fun onResume() {
        currentTracker?.onResume()
    }

    /**
     * Builds a fresh tracker for the three route points and makes it current. The status and
     * lifecycle calls that follow affect only this new instance.
     */
    fun updateHomeCreate(isNewCall: Boolean) {
        currentTracker = HomeScreenTracker(
            mapOf(
                RoutePointType.ORIGIN to "탁송_접수전_출발지입력",
                RoutePointType.DESTINATION to "탁송_접수전_도착지입력",
                RoutePointType.CALL_REQUEST to "탁송_접수화면"
            )
        ).apply {
            // Registration happens before isNewCall is set, but the flag is read lazily by
            // pageViewCustomProperties, so the order does not change what page views carry.
            registerLoggingObserver(ConsignPlugin.analytics)
            this.isNewCall = isNewCall
        }
    }

    /**
     * Does nothing before updateHomeCreate. Afterwards, untracked route points are ignored inside
     * the tracker.
     */
    fun updateHomeStatusChanged(homeScreen: RoutePointType) {
        currentTracker?.onStatsChanged(homeScreen)
    }

    /**
     * Sends two events in a fixed order: the detail-address event with change "yes" or "no", then
     * the plain destination confirm event.
     */
    fun 탁송_접수전_도착지입력_상세주소_확인(changed: Boolean) {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수전_도착지입력_상세주소_확인", customPropEntries = mapOf(
                    "change" to if (changed) "yes" else "no",
                    "session_id" to sessionService().invoke()
                )
            )
        )
        trackDestinationConfirm()
    }

    /**
     * Only reached through the destination detail-address method, so it always follows that event.
     */
    private fun trackDestinationConfirm() {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수전_도착지입력_확인",
                customPropEntries = mapOf(
                    "session_id" to sessionService().invoke()
                )
            )
        )
    }

    /**
     * The lowercased source name goes into customBoolPropMap, even though the value is a string.
     */
    fun 탁송_접수전_도착지입력_연락처입력(type: AddressSource) {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수전_도착지입력_연락처입력",
                customPropEntries = mapOf(
                    "session_id" to sessionService().invoke()
                ),
                customBoolPropMap = mapOf(
                    "type" to type.name.lowercase()
                )
            )
        )
    }

    /**
     * Sends the exit reason as a lowercased name, so Device becomes "device".
     */
    fun 탁송_접수전_도착지입력_이탈(type: ExitType) {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수전_도착지입력_이탈",
                customPropEntries = mapOf(
                    "session_id" to sessionService().invoke()
                ),
                customBoolPropMap = mapOf(
                    "type" to type.name.lowercase()
                )
            )
        )
    }

    /**
     * The index is appended without any range check, so 2 is sent as "favorite2" and -1 as
     * "favorite-1".
     */
    fun 탁송_접수전_도착지입력_추천도착지(index: Int) {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수전_도착지입력_추천도착지",
                customPropEntries = mapOf(
                    "session_id" to sessionService().invoke()
                ),
                customBoolPropMap = mapOf(
                    "type" to "favorite$index"
                )
            )
        )
    }

    fun 탁송_접수전_도착지입력_추천도착지편집하기() {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수전_도착지입력_추천도착지편집하기",
                customPropEntries = mapOf(
                    "session_id" to sessionService().invoke()
                )
            )
        )
    }

    /**
     * The departure counterpart of the destination method: first the detail-address event with its
     * change flag, then the departure confirm event.
     */
    fun 탁송_접수전_출발지입력_상세주소_확인(changed: Boolean) {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수전_출발지입력_상세주소_확인", customPropEntries = mapOf(
                    "change" to if (changed) "yes" else "no",
                    "session_id" to sessionService().invoke()
                )
            )
        )
        trackDepartureConfirm()
    }

    /**
     * Reached only from the departure detail-address method, always as the second of its two
     * events.
     */
    private fun trackDepartureConfirm() {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수전_출발지입력_확인",
                customPropEntries = mapOf(
                    "session_id" to sessionService().invoke()
                )
            )
        )
    }

    /**
     * Same shape as the destination contact event: the session id plus the lowercased
     * AddressSource name.
     */
    fun 탁송_접수전_출발지입력_연락처입력(type: AddressSource) {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수전_출발지입력_연락처입력",
                customPropEntries = mapOf(
                    "session_id" to sessionService().invoke()
                ),
                customBoolPropMap = mapOf(
                    "type" to type.name.lowercase()
                )
            )
        )
    }

    fun 탁송_접수전_출발지입력_이탈(type: ExitType) {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수전_출발지입력_이탈",
                customPropEntries = mapOf(
                    "session_id" to sessionService().invoke()
                ),
                customBoolPropMap = mapOf(
                    "type" to type.name.lowercase()
                )
            )
        )
    }

    /**
     * Builds "favorite" followed by the raw index, for example 0 gives "favorite0".
     */
    fun 탁송_접수전_출발지입력_추천출발지(index: Int) {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수전_출발지입력_추천출발지",
                customPropEntries = mapOf(
                    "session_id" to sessionService().invoke()
                ),
                customBoolPropMap = mapOf(
                    "type" to "favorite$index"
                )
            )
        )
    }

    fun 탁송_접수전_출발지입력_추천출발지편집하기() {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수전_출발지입력_추천출발지편집하기",
                customPropEntries = mapOf(
                    "session_id" to sessionService().invoke()
                )
            )
        )
    }

    /**
     * Carries only the session id.
     */
    fun 탁송_접수전_탁송접수_결제수단팝업_노출() {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수전_탁송접수_결제수단팝업_노출",
                customPropEntries = mapOf(
                    "session_id" to sessionService().invoke()
                )
            )
        )
    }

    /**
     * A null payment method sends nothing at all. Otherwise the card subtype maps to "card", the
     * phone subtype to "phone", and any other subtype to "direct", alongside the change flag.
     */
    fun 탁송_접수전_탁송접수_결제수단팝업_확인(type: PaymentMethod2?, changed: Boolean) {
        if (type == null) return
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수전_탁송접수_결제수단팝업_확인", customPropEntries = mapOf(
                    "change" to if (changed) "yes" else "no",
                    "session_id" to sessionService().invoke()
                ), customBoolPropMap = mapOf(
                    "type" to when (type) {
                        is PaymentMethod2.KakaoPayCardMethod -> "card"
                        is PaymentMethod2.PhoneMethod -> "phone"
                        else -> "direct"
                    }
                )
            )
        )
    }

    /**
     * The caller's string is sent unchanged as "category". An empty string is sent as it is.
     */
    fun 탁송_접수전_탁송접수_그룹설정그룹명클릭(reason: String) {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수전_탁송접수_그룹설정그룹명클릭",
                customPropEntries = mapOf(
                    "session_id" to sessionService().invoke()
                ),
                customBoolPropMap = mapOf(
                    "category" to reason
                )
            )
        )
    }

    fun 탁송_접수전_탁송접수_그룹설정팝업_닫기() {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수전_탁송접수_그룹설정팝업_닫기",
                customPropEntries = mapOf(
                    "session_id" to sessionService().invoke()
                )
            )
        )
    }

    /**
     * The start_change flag is the only difference between calls, and it sits in
     * customPropEntries, not in the boolean map.
     */
    fun 탁송_접수전_탁송접수_도착_접수(changed: Boolean) {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수전_탁송접수_도착_접수",
                customPropEntries = mapOf(
                    if (changed) {
                        "start_change" to "yes"
                    } else {
                        "start_change" to "no"
                    } ,
                    "session_id" to sessionService().invoke()
                )
            )
        )
    }

    /**
     * Sent as "shortcut" followed by the index, so 1 gives "shortcut1".
     */
    fun 탁송_접수전_탁송접수_도착숏컷(index: Int) {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수전_탁송접수_도착숏컷",
                customPropEntries = mapOf(
                    "session_id" to sessionService().invoke()
                ),
                customBoolPropMap = mapOf(
                    "type" to "shortcut$index"
                )
            )
        )
    }

    fun 탁송_접수전_탁송접수_비즈그룹선택(type: ConsignHomeViewModel.BizDialogType) {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수전_탁송접수_비즈그룹선택",
                customPropEntries = mapOf(
                    "session_id" to sessionService().invoke()
                ),
                customBoolPropMap = mapOf(
                    when (type) {
                        // Only SelectBizGroupList counts as a manual choice ("selected"); every
                        // other dialog type is reported as "auto".
                        ConsignHomeViewModel.BizDialogType.SelectBizGroupList -> "name" to "selected"
                        else -> "name" to "auto"
                    }
                )
            )
        )
    }

    /**
     * Uses the same ExitType encoding as the address screens, under its own event name.
     */
    fun 탁송_접수전_탁송접수_이탈(type: ExitType) {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수전_탁송접수_이탈",
                customPropEntries = mapOf(
                    "session_id" to sessionService().invoke()
                ),
                customBoolPropMap = mapOf(
                    "type" to type.name.lowercase()
                )
            )
        )
    }

    /**
     * The event name sent is fixed in the call below and carries only the session id.
     */
    fun 탁송_접수전_탁송접수_접수안내배너_노출() {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수전_탁송접수_접수안내배너",
                customPropEntries = mapOf(
                    "session_id" to sessionService().invoke()
                )
            )
        )
    }

    fun 탁송_접수전_탁송접수_접수안내배너_선택() {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수전_탁송접수_접수안내배너_선택",
                customPropEntries = mapOf(
                    "session_id" to sessionService().invoke()
                )
            )
        )
    }

    /**
     * Exposure event for the fare-change popup, sent with the session id only.
     */
    fun 탁송_접수전_탁송접수_접수요금_요금변경팝업_노출() {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수전_탁송접수_접수요금_요금변경팝업_노출",
                customPropEntries = mapOf(
                    "session_id" to sessionService().invoke()
                )
            )
        )
    }

    fun 탁송_접수전_탁송접수_접수요금인포팝업() {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수전_탁송접수_접수요금인포팝업",
                customPropEntries = mapOf(
                    "session_id" to sessionService().invoke()
                )
            )
        )
    }

    fun 탁송_접수전_탁송접수_차량기어(transmissionType: ConsignHomeViewModel.TransmissionType) {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수전_탁송접수_차량기어",
                customPropEntries = mapOf(
                    "session_id" to sessionService().invoke()
                ),
                customBoolPropMap = mapOf(
                    when (transmissionType) {
                        // Only TransmissionType.A is reported as "auto"; every other value is
                        // reported as "manual".
                        ConsignHomeViewModel.TransmissionType.A -> "type" to "auto"
                        else -> "type" to "manual"
                    }
                )
            )
        )
    }

    /**
     * Mirrors the arrival submission event, with the same start_change key.
     */
    fun 탁송_접수전_탁송접수_출발_접수(changed: Boolean) {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수전_탁송접수_출발_접수",
                customPropEntries = mapOf(
                    if (changed) {
                        "start_change" to "yes"
                    } else {
                        "start_change" to "no"
                    },
                    "session_id" to sessionService().invoke()
                )
            )
        )
    }

    fun 탁송_접수전_탁송접수_출발숏컷(index: Int) {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수전_탁송접수_출발숏컷",
                customPropEntries = mapOf(
                    "session_id" to sessionService().invoke()
                ),
                customBoolPropMap = mapOf(
                    "type" to "shortcut$index"
                )
            )
        )
    }

    /**
     * Reports the caller's flag, unlike the coupon event in addCallRequestEvent, which is derived
     * from couponId.
     */
    fun 탁송_접수전_탁송접수_쿠폰유무_접수(hasCoupon: Boolean) {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수전_탁송접수_쿠폰유무_접수",
                customPropEntries = mapOf(
                    "session_id" to sessionService().invoke()
                ),
                customBoolPropMap = mapOf(
                    "type" to if(hasCoupon) "yes" else "no"
                )
            )
        )
    }

    /**
     * Reports the caller's flag, unlike the point event in addCallRequestEvent, which reads
     * useTPoint.
     */
    fun 탁송_접수전_탁송접수_포인트유무_접수(hasTPoint: Boolean) {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수전_탁송접수_포인트유무_접수",
                customPropEntries = mapOf(
                    "session_id" to sessionService().invoke()
                ),
                customBoolPropMap = mapOf(
                    "type" to if(hasTPoint) "yes" else "no"
                )
            )
        )
    }

    /**
     * Sends events in a fixed order: car number if present, comment if present, the fare event
     * always, then either the single biz event or the coupon, point and submit events. That gives
     * two events at minimum (biz, no car number or comment) and six at most.
     */
    fun addCallRequestEvent(callRequest: CallRequest) {
        // A null fixed fare or a null AI fare anywhere in the chain counts as 0. For example,
        // fixed 30000 against AI 28000 sets aiUp; equal fares, or both missing, leave both flags
        // false, which gives "ai".
        val aiUp = (callRequest.fixedFare ?: 0) > (callRequest.selectedEstimation?.fareInfo?.aiFare?.fare ?: 0)
        val aiDown = (callRequest.fixedFare ?: 0) < (callRequest.selectedEstimation?.fareInfo?.aiFare?.fare ?: 0)
        // Any non-null bizInfo selects the biz branch below, whatever its content.
        val isBiz = callRequest.bizInfo != null

        // Both null and "" skip this event.
        if (!callRequest.carNumber.isNullOrEmpty()) {
            addNewTiaraEvent(
                AnalyticsEvent.TiaraEvent(
                    name = "탁송_접수전_탁송접수_차량번호",
                    customPropEntries = mapOf(
                        "session_id" to sessionService().invoke()
                    )
                )
            )
        }
        // Sent only for a non-empty comment; the comment text itself is not included.
        if (!callRequest.comment.isNullOrEmpty()) {
            addNewTiaraEvent(
                AnalyticsEvent.TiaraEvent(
                    name = "탁송_접수전_탁송접수_요청사항",
                    customPropEntries = mapOf(
                        "session_id" to sessionService().invoke()
                    )
                )
            )
        }
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "탁송_접수전_탁송접수_접수요금_가격_접수",
                customPropEntries = mapOf(
                    "session_id" to sessionService().invoke()
                ),
                customBoolPropMap = mapOf(
                    "ai_type" to when {
                        // aiUp and aiDown cannot both be true, so the order of these branches only
                        // matters for the equal case, which falls to "ai".
                        aiUp -> "ai_up"
                        aiDown -> "ai_down"
                        else -> "ai"
                    }
                )
            )
        )
        // Biz requests send one submit event and no coupon or point events.
        if (isBiz) {
            addNewTiaraEvent(
                AnalyticsEvent.TiaraEvent(
                    name = "탁송_접수전_탁송접수_비즈탁송접수하기",
                    customPropEntries = mapOf(
                        "session_id" to sessionService().invoke()
                    )
                )
            )
        } else {
            // Reports "yes" for any non-null couponId, including an empty one.
            addNewTiaraEvent(
                AnalyticsEvent.TiaraEvent(
                    name = "탁송_접수전_탁송접수_쿠폰사용_접수",
                    customPropEntries = mapOf(
                        "session_id" to sessionService().invoke()
                    ),
                    customBoolPropMap = mapOf(
                        "type" to if (callRequest.couponId == null) "no" else "yes"
                    )
                )
            )
            // Reads the request's own useTPoint flag.
            addNewTiaraEvent(
                AnalyticsEvent.TiaraEvent(
                    name = "탁송_접수전_탁송접수_포인트사용_접수",
                    customPropEntries = mapOf(
                        "session_id" to sessionService().invoke()
                    ),
                    customBoolPropMap = mapOf(
                        "type" to if (callRequest.useTPoint) "yes" else "no"
                    )
                )
            )
            // The non-biz submit event is always the last one this method sends.
            addNewTiaraEvent(
                AnalyticsEvent.TiaraEvent(
                    name = "탁송_접수전_탁송접수_탁송접수하기",
                    customPropEntries = mapOf(
                        "session_id" to sessionService().invoke()
                    )
                )
            )
        }
    }
}
