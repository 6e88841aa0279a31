/*
 * Logs analytics for a cancellation screen through the analyticsAdapter inherited from
 * KoinServices. LogPageTiara picks a screen name from who canceled and the event reason, and tags
 * the page view with the call id. The two click methods each log one fixed event name.
 */
package app.canceled

import com.kakao.t.platformcore.pin.composable.LogTiara
import analytics2.logTiara
import app.booking.model.ResEventNoti
import app.model.CancelActor
import app.model.Canceled
import app.services.KoinServices
import androidx.compose.runtime.Composable
import tiara.data.TiaraPage

object CanceledTiara : KoinServices() {

    @Composable
    fun LogPageTiara(
        canceled: Canceled?,
        reason: ResEventNoti.EventType?,
        callId: Long,
    ) {
        // The driver check runs first, so it wins even when reason is CUSTOMER_NOSHOW. A null
        // canceled skips it, and matching neither case gives an empty screen name.
        val supportingScreenType = when {
            canceled?.canceledBy == CancelActor.DRIVER -> "해외여행_기사취소"
            reason == ResEventNoti.EventType.CUSTOMER_NOSHOW -> "해외여행_승객노쇼"
            else -> ""
        }
        LogTiara(
            analyticsAdapter = analyticsAdapter,
            page = TiaraPage(
                screenName = supportingScreenType,
                pageViewCustomProperties = mapOf("call_id" to callId.toString()),
            )
        )
    }

    fun onCloseClick() {
        analyticsAdapter.logTiara("해외여행_결제실패_닫기")
    }

    fun onConfirmClick() {
        analyticsAdapter.logTiara("해외여행_결제실패_확인")
    }
}
