/*
 * Logs ride-booking analytics events through the inherited analyticsAdapter. Each method builds
 * one NewTiaraEvent from fixed action names, and some also add the booking serial as a "call_id"
 * string or the last network country ISO as the "name" meta. Calls are independent and need no
 * order.
 */
package driving

import analytics2.AnalyticsEvent
import analytics2.logTiara
import app.model.RideStatus
import app.services.KoinServices

object DrivingAnalyticsLogger : KoinServices() {

    /**
     * The open and close events share one customPageName, so both are grouped under the same page,
     * but only the open event adds the country meta.
     */
    fun onOpenNewDriverAssignedDialog(bookingSrl: Long) {
        analyticsAdapter.logTiara(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "해외차량호출_재배차",
                customPageName = "해외차량호출_재배차",
                eventMetas = mapOf("name" to networkCountryLocalCache.lastNetworkCountryIso),
                customProps = mapOf("call_id" to bookingSrl.toString())
            )
        )
    }

    fun onCloseNewDriverAssignedDialog(bookingSrl: Long) {
        analyticsAdapter.logTiara(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "해외차량호출_재배차_닫기",
                customPageName = "해외차량호출_재배차",
                customProps = mapOf("call_id" to bookingSrl.toString())
            )
        )
    }

    /**
     * Sends only the action name and call_id, with no page name or country meta.
     */
    fun onDriverNotFoundDialogShow(bookingSrl: Long) {
        analyticsAdapter.logTiara(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "해외여행_배차실패_노출",
                customProps = mapOf("call_id" to bookingSrl.toString())
            )
        )
    }

    /**
     * The action name embeds TiaraStatusLabels.labelOf(status), so each ride status label yields
     * its own action name; no booking id is sent.
     */
    fun onDriverDialogShow(status: RideStatus) {
        analyticsAdapter.logTiara(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "해외차량호출_${TiaraStatusLabels.labelOf(status)}_프로필노출",
                eventMetas = mapOf("name" to networkCountryLocalCache.lastNetworkCountryIso)
            )
        )
    }

    fun onConfirmNumberDialogShow(status: RideStatus) {
        analyticsAdapter.logTiara(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "해외차량호출_${TiaraStatusLabels.labelOf(status)}_탑승확인번호노출",
                eventMetas = mapOf("name" to networkCountryLocalCache.lastNetworkCountryIso)
            )
        )
    }
}
