/*
 * Handles a reservation time selection by logging an analytics event tagged with the ride type,
 * then resetting the held Boolean state.
 */
package app.reservation.ui

import androidx.compose.runtime.MutableState
import analytics2.AnalyticsEvent
import app.taxi.tiara.addNewTiaraEventWithSessionId

/** Tiara 트래킹 후 상태를 false로 설정. selected 0→oneway, 그 외→rent */
private class RentTypeTrackingLambda(
    private val state: MutableState<Boolean>,
) : Function1<Int, Unit> {
    override fun invoke(selected: Int) {
        val type = if (selected == 0) "oneway" else "rent"
        val props = mapOf<String, Any>("type" to type)
        addNewTiaraEventWithSessionId(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "택시_예약_일시_선택완료",
                customProps = props,
                sectionName = "택시"
            )
        )
        // The reset runs after the event call, so if that call throws, the state stays true.
        state.value = false
    }
}
