/*
 * Records one analytics event for a button click, tagged with the id of the call the tracker holds
 * at send time. updateCall swaps in a newer call before the event fires.
 */
package app.telvelin

import analytics2.AnalyticsEvent
import app.di5.WheelKoinAware
import app.feedback.addNewTiaraEvent
import com.kakao.wheel.domain.model.api.WheelCall

class AssignedCancelTiaraTracker(call: WheelCall) : WheelKoinAware {
    var call: WheelCall = call

    init {
        updateCall(call)
    }

    /**
     * A null call is ignored, so the tracker keeps reporting the id of the last non-null call it
     * was given.
     */
    fun updateCall(call: WheelCall?) {
        if(call == null) return
        this.call = call
    }

    fun addClickRecommendRetryButtonEvent() {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "\ub300\ub9ac_\ubc30\uc815\ud6c4\ucde8\uc18c_\uc5b4\ub4dc\ubbfc_\ud604\uc7ac\uc694\uae08\ud638\ucd9c",
                parameters = mapOf("call_id" to call.id)
            )
        )
    }
}
