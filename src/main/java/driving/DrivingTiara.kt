/*
 * Turns ride-screen interactions into analytics records: the composable logs a page view with a
 * fixed screen name, and each remaining function sends one or more events through
 * analyticsAdapter. Most action names embed the status label returned by
 * TiaraStatusLabels.labelOf. Most events also attach
 * networkCountryLocalCache.lastNetworkCountryIso under "name", read at the moment of each call.
 * The object declares no state of its own, so its functions can be called in any order and
 * independently of one another.
 */
package driving

import com.kakao.t.platformcore.pin.composable.LogTiara
import analytics2.AnalyticsEvent.NewTiaraEvent
import analytics2.logTiara
import androidx.compose.runtime.Composable
import app.booking.model.Banner
import app.model.RideStatus
import app.services.KoinServices
import tiara.data.TiaraPage

object DrivingTiara : KoinServices() {

    @Composable
    fun PageTiara(callId: Long, carTitle: String?) {
        // Hands LogTiara a TiaraPage that carries the country ISO as page-view meta and call_id as
        // a string custom property, so callId 42 is logged as "42".
        LogTiara(
            analyticsAdapter, TiaraPage(
                screenName = "해외차량호출_배차완료",
                pageViewMeta = mapOf(
                    "name" to networkCountryLocalCache.lastNetworkCountryIso,
                ),
                pageViewCustomProperties = buildMap {
                    put("call_id", "$callId")
                    // Car-title is added only when carTitle is non-null, so a null title leaves
                    // call_id as the only custom property.
                    carTitle?.run {
                        put("Car-title", this)
                    }
                }
            )
        )
    }

    /**
     * The banner id is turned into a string for the "id" meta; with status EN_ROUTE the action
     * name becomes 해외차량호출_배차완료_이벤트배너클릭.
     */
    fun onBannerClick(status: RideStatus, banner: Banner) {
        analyticsAdapter.logTiara(
            event = NewTiaraEvent(
                actionName = "해외차량호출_${TiaraStatusLabels.labelOf(status)}_이벤트배너클릭",
                eventMetas = mapOf(
                    "id" to "${banner.id}",
                    "name" to networkCountryLocalCache.lastNetworkCountryIso,
                ),
            )
        )
    }

    fun onBannerShown(status: RideStatus, bannerList: List<Banner>) {
        // Sends one exposure event per banner, so an empty list logs nothing and three banners log
        // three events that share an action name but differ in id.
        for (banner in bannerList) {
            analyticsAdapter.logTiara(
                event = NewTiaraEvent(
                    actionName = "해외차량호출_${TiaraStatusLabels.labelOf(status)}_이벤트배너노출",
                    eventMetas = mapOf(
                        "id" to "${banner.id}",
                        "name" to networkCountryLocalCache.lastNetworkCountryIso,
                    )
                )
            )
        }
    }

    /**
     * For any status that labelOf does not map, the label is empty and the action name holds two
     * adjacent underscores, as in 해외차량호출__호출취소클릭.
     */
    fun onCancelClick(status: RideStatus) {
        analyticsAdapter.logTiara(
            event = NewTiaraEvent(
                actionName = "해외차량호출_${TiaraStatusLabels.labelOf(status)}_호출취소클릭",
                eventMetas = mapOf(
                    "name" to networkCountryLocalCache.lastNetworkCountryIso,
                ),
            )
        )
    }

    fun onChatClick(status: RideStatus) {
        analyticsAdapter.logTiara(
            event = NewTiaraEvent(
                actionName = "해외차량호출_${TiaraStatusLabels.labelOf(status)}_채팅클릭",
                eventMetas = mapOf(
                    "name" to networkCountryLocalCache.lastNetworkCountryIso,
                ),
            )
        )
    }

    fun onConfirmNumberClick(status: RideStatus) {
        analyticsAdapter.logTiara(
            event = NewTiaraEvent(
                actionName = "해외차량호출_${TiaraStatusLabels.labelOf(status)}_탑승확인번호클릭",
                eventMetas = mapOf(
                    "name" to networkCountryLocalCache.lastNetworkCountryIso,
                ),
            )
        )
    }

    fun onDriverProfileClick(status: RideStatus) {
        analyticsAdapter.logTiara(
            event = NewTiaraEvent(
                actionName = "해외차량호출_${TiaraStatusLabels.labelOf(status)}_프로필클릭",
                eventMetas = mapOf(
                    "name" to networkCountryLocalCache.lastNetworkCountryIso,
                ),
            )
        )
    }

    fun onFareInfoClick(status: RideStatus) {
        analyticsAdapter.logTiara(
            event = NewTiaraEvent(
                actionName = "해외차량호출_${TiaraStatusLabels.labelOf(status)}_자세히클릭",
                eventMetas = mapOf(
                    "name" to networkCountryLocalCache.lastNetworkCountryIso,
                ),
            )
        )
    }

    fun onHomeClick(status: RideStatus) {
        analyticsAdapter.logTiara(
            eventName = when (status) {
                RideStatus.EN_ROUTE -> "해외여행_T홈아이콘_배차완료"
                RideStatus.ARRIVING -> "해외여행_T홈아이콘_곧도착"
                RideStatus.ARRIVED -> "해외여행_T홈아이콘_도착"
                RideStatus.ON_BOARD -> "해외여행_T홈아이콘_운행중"
                else -> return
            },
        )
    }

    /**
     * Puts bookingSrl into the "id" meta. Unlike statusChanged, it accepts every status through
     * labelOf, so TRY_ARRIVING and ARRIVING both produce the 출발지곧도착 label.
     */
    fun onStatusChanged(newStatus: RideStatus, bookingSrl: Long) {
        analyticsAdapter.logTiara(
            event = NewTiaraEvent(
                actionName = "해외차량호출_${TiaraStatusLabels.labelOf(newStatus)}_상태변경",
                eventMetas = mapOf(
                    "id" to "$bookingSrl",
                    "name" to networkCountryLocalCache.lastNetworkCountryIso,
                ),
            )
        )
    }

    /**
     * The toast close and show events differ only in their action suffix, and both carry the
     * country meta alone.
     */
    fun onWarningToastClose(status: RideStatus) {
        analyticsAdapter.logTiara(
            event = NewTiaraEvent(
                actionName = "해외차량호출_${TiaraStatusLabels.labelOf(status)}_토스트닫기클릭",
                eventMetas = mapOf(
                    "name" to networkCountryLocalCache.lastNetworkCountryIso,
                ),
            )
        )
    }

    fun onWarningToastShow(status: RideStatus) {
        analyticsAdapter.logTiara(
            event = NewTiaraEvent(
                actionName = "해외차량호출_${TiaraStatusLabels.labelOf(status)}_토스트노출",
                eventMetas = mapOf(
                    "name" to networkCountryLocalCache.lastNetworkCountryIso,
                ),
            )
        )
    }

    /**
     * Uses a fixed action name with id and call_id as custom properties and attaches no country
     * meta; both values are logged exactly as passed in.
     */
    fun sendClaim(id: String, callId: String) {
        analyticsAdapter.logTiara(
            event = NewTiaraEvent(
                actionName = "해외여행_운행중_신고하기",
                customProps = mapOf(
                    "id" to id,
                    "call_id" to callId,
                ),
            )
        )
    }

    fun showChat(isBeforeRiding: Boolean, callId: String) {
        analyticsAdapter.logTiara(
            event = NewTiaraEvent(
                actionName = when {
                    isBeforeRiding -> "해외여행_대화_탑승전실행"
                    else -> "해외여행_대화_탑승후실행"
                },
                customProps = mapOf(
                    "call_id" to callId,
                ),
                eventMetas = mapOf(
                    "name" to networkCountryLocalCache.lastNetworkCountryIso,
                ),
            )
        )
    }

    /**
     * Uses a fixed action name with call_id as its only property; no status label or country meta
     * is attached.
     */
    fun showFareInfoDialog(callId: String) {
        analyticsAdapter.logTiara(
            event = NewTiaraEvent(
                actionName = "해외차량호출_운행중_요금안내팝업",
                customProps = mapOf(
                    "call_id" to callId,
                ),
            )
        )
    }

    fun statusChanged(status: RideStatus, callId: String) {
        analyticsAdapter.logTiara(
            event = NewTiaraEvent(
                actionName = when (status) {
                    RideStatus.EN_ROUTE -> "해외여행_배차완료_상태변경"
                    RideStatus.ARRIVING -> "해외여행_출발지곧도착_상태변경"
                    RideStatus.ARRIVED -> "해외여행_출발지도착_상태변경"
                    else -> return
                },
                customProps = mapOf(
                    "call_id" to callId,
                ),
            )
        )
    }
}
