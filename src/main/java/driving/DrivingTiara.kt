package driving

import analytics.tiara.LogTiara
import analytics2.AnalyticsEvent.TiaraEvent
import analytics2.logTiara
import androidx.compose.runtime.Composable
import app.booking.model.Banner2
import app.model.BookingStatus
import app.services.KoinServices
import tiara.data.TiaraPage

/**
 * Each event id is fixed text plus a status label from TiaraStatusLabels, so renaming a label or
 * literal changes the id analytics receives. "name" is read from the cached country ISO on every
 * call.
 */
object DrivingTiara : KoinServices() {

    @Composable
    fun PageTiara(callId: Long, carTitle: String?) {
        LogTiara(
            analyticsAdapter, TiaraPage(
                tiaraId = "해외차량호출_배차완료",
                tiaraProperties = mapOf(
                    "name" to networkCountryLocalCache.lastNetworkCountryIso,
                ),
                tiaraCustomProperties = buildMap {
                    put("call_id", "$callId")
                    // Car-title is added only when carTitle is non-null, while call_id is always
                    // present.
                    carTitle?.run {
                        put("Car-title", this)
                    }
                }
            )
        )
    }

    fun onBannerClick(status: BookingStatus, banner: Banner2) {
        analyticsAdapter.logTiara(
            event = TiaraEvent(
                tiaraId = "해외차량호출_${TiaraStatusLabels.labelOf(status)}_이벤트배너클릭",
                tiaraProperties = mapOf(
                    "id" to "${banner.id}",
                    "name" to networkCountryLocalCache.lastNetworkCountryIso,
                ),
            )
        )
    }

    fun onBannerShown(status: BookingStatus, bannerList: List<Banner2>) {
        // One event is sent per banner, so an empty list logs nothing and a repeated banner logs
        // twice.
        for (banner in bannerList) {
            analyticsAdapter.logTiara(
                event = TiaraEvent(
                    tiaraId = "해외차량호출_${TiaraStatusLabels.labelOf(status)}_이벤트배너노출",
                    tiaraProperties = mapOf(
                        "id" to "${banner.id}",
                        "name" to networkCountryLocalCache.lastNetworkCountryIso,
                    )
                )
            )
        }
    }

    fun onCancelClick(status: BookingStatus) {
        analyticsAdapter.logTiara(
            event = TiaraEvent(
                tiaraId = "해외차량호출_${TiaraStatusLabels.labelOf(status)}_호출취소클릭",
                tiaraProperties = mapOf(
                    "name" to networkCountryLocalCache.lastNetworkCountryIso,
                ),
            )
        )
    }

    fun onChatClick(status: BookingStatus) {
        analyticsAdapter.logTiara(
            event = TiaraEvent(
                tiaraId = "해외차량호출_${TiaraStatusLabels.labelOf(status)}_채팅클릭",
                tiaraProperties = mapOf(
                    "name" to networkCountryLocalCache.lastNetworkCountryIso,
                ),
            )
        )
    }

    fun onConfirmNumberClick(status: BookingStatus) {
        analyticsAdapter.logTiara(
            event = TiaraEvent(
                tiaraId = "해외차량호출_${TiaraStatusLabels.labelOf(status)}_탑승확인번호클릭",
                tiaraProperties = mapOf(
                    "name" to networkCountryLocalCache.lastNetworkCountryIso,
                ),
            )
        )
    }

    fun onDriverProfileClick(status: BookingStatus) {
        analyticsAdapter.logTiara(
            event = TiaraEvent(
                tiaraId = "해외차량호출_${TiaraStatusLabels.labelOf(status)}_프로필클릭",
                tiaraProperties = mapOf(
                    "name" to networkCountryLocalCache.lastNetworkCountryIso,
                ),
            )
        )
    }

    fun onFareInfoClick(status: BookingStatus) {
        analyticsAdapter.logTiara(
            event = TiaraEvent(
                tiaraId = "해외차량호출_${TiaraStatusLabels.labelOf(status)}_자세히클릭",
                tiaraProperties = mapOf(
                    "name" to networkCountryLocalCache.lastNetworkCountryIso,
                ),
            )
        )
    }

    fun onHomeClick(status: BookingStatus) {
        analyticsAdapter.logTiara(
            tiaraId = when (status) {
                BookingStatus.EN_ROUTE -> "해외여행_T홈아이콘_배차완료"
                BookingStatus.ARRIVING -> "해외여행_T홈아이콘_곧도착"
                BookingStatus.ARRIVED -> "해외여행_T홈아이콘_도착"
                BookingStatus.ON_BOARD -> "해외여행_T홈아이콘_운행중"
                else -> return
            },
        )
    }

    /**
     * This is separate from statusChanged. It uses the label-based id and sends bookingSrl as the
     * "id" property instead of a custom call_id.
     */
    fun onStatusChanged(newStatus: BookingStatus, bookingSrl: Long) {
        analyticsAdapter.logTiara(
            event = TiaraEvent(
                tiaraId = "해외차량호출_${TiaraStatusLabels.labelOf(newStatus)}_상태변경",
                tiaraProperties = mapOf(
                    "id" to "$bookingSrl",
                    "name" to networkCountryLocalCache.lastNetworkCountryIso,
                ),
            )
        )
    }

    fun onWarningToastClose(status: BookingStatus) {
        analyticsAdapter.logTiara(
            event = TiaraEvent(
                tiaraId = "해외차량호출_${TiaraStatusLabels.labelOf(status)}_토스트닫기클릭",
                tiaraProperties = mapOf(
                    "name" to networkCountryLocalCache.lastNetworkCountryIso,
                ),
            )
        )
    }

    fun onWarningToastShow(status: BookingStatus) {
        analyticsAdapter.logTiara(
            event = TiaraEvent(
                tiaraId = "해외차량호출_${TiaraStatusLabels.labelOf(status)}_토스트노출",
                tiaraProperties = mapOf(
                    "name" to networkCountryLocalCache.lastNetworkCountryIso,
                ),
            )
        )
    }

    /**
     * No country "name" property is sent here or in showFareInfoDialog, unlike the other events.
     */
    fun sendClaim(id: String, callId: String) {
        analyticsAdapter.logTiara(
            event = TiaraEvent(
                tiaraId = "해외여행_운행중_신고하기",
                tiaraCustomProperties = mapOf(
                    "id" to id,
                    "call_id" to callId,
                ),
            )
        )
    }

    /**
     * Only isBeforeRiding chooses between the two ids; booking status is not consulted.
     */
    fun showChat(isBeforeRiding: Boolean, callId: String) {
        analyticsAdapter.logTiara(
            event = TiaraEvent(
                tiaraId = when {
                    isBeforeRiding -> "해외여행_대화_탑승전실행"
                    else -> "해외여행_대화_탑승후실행"
                },
                tiaraCustomProperties = mapOf(
                    "call_id" to callId,
                ),
                tiaraProperties = mapOf(
                    "name" to networkCountryLocalCache.lastNetworkCountryIso,
                ),
            )
        )
    }

    fun showFareInfoDialog(callId: String) {
        analyticsAdapter.logTiara(
            event = TiaraEvent(
                tiaraId = "해외차량호출_운행중_요금안내팝업",
                tiaraCustomProperties = mapOf(
                    "call_id" to callId,
                ),
            )
        )
    }

    fun statusChanged(status: BookingStatus, callId: String) {
        analyticsAdapter.logTiara(
            event = TiaraEvent(
                tiaraId = when (status) {
                    BookingStatus.EN_ROUTE -> "해외여행_배차완료_상태변경"
                    BookingStatus.ARRIVING -> "해외여행_출발지곧도착_상태변경"
                    BookingStatus.ARRIVED -> "해외여행_출발지도착_상태변경"
                    else -> ""
                },
                tiaraCustomProperties = mapOf(
                    "call_id" to callId,
                ),
            )
        )
    }
}
