/*
 * Logs an analytics event with the session id when a reservation time is chosen, tagging type
 * oneway for index 0 and rent for any other index.
 */
package ui.compose

import analytics2.AnalyticsEvent
import app.taxi.tiara.addNewTiaraEventWithSessionId

internal object RideTypeEventLogger : Function1<Int, Unit> {
  override fun invoke(index: Int) {
    addNewTiaraEventWithSessionId(
      AnalyticsEvent.NewTiaraEvent(
        actionName = "예약_일시_선택완료",
        eventMetas = mapOf("type" to if (index == 0) "oneway" else "rent"),
        sectionName = "택시"
      )
    )
  }
}
