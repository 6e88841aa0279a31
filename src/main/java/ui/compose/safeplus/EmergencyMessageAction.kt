/*
 * Click handler that logs an analytics event and then sends ShowEmergencyMessage to the event
 * sink; the after flag picks the section and action names.
 */
package ui.compose.safeplus

import analytics2.AnalyticsEvent
import app.taxi.tiara.addNewTiaraEvent
import com.kakao.taxi.model.evet.AfterDispatchEvent

internal class EmergencyMessageAction(
    private val after: Boolean,
    private val eventSink: (AfterDispatchEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        val section = if(after) "펫" else "택시"
        // With after true, section and action are both "펫"; with after false, the section is "택시"
        // and the action is the longer 112 string.
        val view = if(!after) "택시_탑승중_안심더하기_112문자신고" else "펫"
        val extras = mapOf("type" to "map_button")
        addNewTiaraEvent(
            AnalyticsEvent.NewTiaraEvent(
                sectionName = section,
                actionName = view,
                customProps = extras
            )
        )
        eventSink.invoke(AfterDispatchEvent.ShowEmergencyMessage)
    }
}
