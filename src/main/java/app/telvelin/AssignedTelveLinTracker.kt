/*
 * Sends analytics events for a cancel flow after assignment: going back, confirming the cancel,
 * and choosing a reason. Each event carries the id of the call held in the call field. That id is
 * read when the event is sent, not when the tracker is built, so updateCall must run first
 * whenever the call changes.
 */
package app.telvelin

import analytics2.AnalyticsEvent
import app.di5.WheelKoinAware
import app.extension.getEventNameByCallType
import app.feedback.addNewTiaraEvent
import com.kakao.wheel.domain.model.api.WheelCall

class AssignedTelveLinTracker(call: WheelCall) : WheelKoinAware {
    var call: WheelCall = call

    init {
        updateCall(call)
    }

    /**
     * Null leaves the previous call in place rather than clearing it.
     */
    fun updateCall(call: WheelCall?) {
        if(call == null) return
        this.call = call
    }

    fun addBackClickEvent() {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "\ub300\ub9ac_\ubc30\uc815\uc644\ub8cc_\ud638\ucd9c\ucde8\uc18c_\ub3cc\uc544\uac00\uae30",
                parameters = mapOf("call_id" to call.id)
            )
        )
    }

    /**
     * Besides the call id, customProps carries a name derived from the call by
     * getEventNameByCallType.
     */
    fun addCallCancelClickEvent() {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "\ub300\ub9ac_\ubc30\uc815\uc644\ub8cc_\ud638\ucd9c\ucde8\uc18c_\ud638\ucd9c\ucde8\uc18c",
                parameters = mapOf("call_id" to call.id),
                customProps = mapOf("name" to call.getEventNameByCallType())
            )
        )
    }

    /**
     * The reason id goes into customProps as a string, so 3 is sent as "3".
     */
    fun addSelectReason(id: Int) {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "\ub300\ub9ac_\ubc30\uc815\uc644\ub8cc_\ud638\ucd9c\ucde8\uc18c_\ucde8\uc18c\uc0ac\uc720",
                parameters = mapOf("call_id" to call.id),
                customProps = mapOf("id" to id.toString())
            )
        )
    }
}
