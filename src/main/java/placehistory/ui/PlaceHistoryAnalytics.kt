/*
 * Logs an analytics event when place-history entries are deleted, sending the size of checkedList
 * as the "id" meta, whatever its Boolean values.
 */
package placehistory.ui

import analytics2.logTiara
import analytics2.AnalyticsEvent
import app.services.KoinServices

object PlaceHistoryAnalytics: KoinServices() {

    fun deletePlaceHistory(checkedList: List<Boolean>) {
        analyticsAdapter.logTiara(AnalyticsEvent.NewTiaraEvent(
                "\ud574\uc678\ucc28\ub7c9\ud638\ucd9c_\uac80\uc0c9_\ucd5c\uadfc\ub0b4\uc5ed\uc0ad\uc81c\ud074\ub9ad",
                eventMetas = mapOf("id" to checkedList.size.toString())
            )
        )
    }
}
