/*
 * Exposes the dispatch-fail option event list by delegating straight to the injected API, with no
 * caching, mapping or catching.
 */
package app.dormelio

import app.taxi.call2.FailOptionEventApi
import com.kakao.taxi.model.FailOptionEvent

class CallDispatchingFailOptionEvents(
    private val callDispatchingFailOptionEventsDataSource: FailOptionEventApi
) {
    suspend fun getCallDispatchingFailOptionEvent(): List<FailOptionEvent> {
        return callDispatchingFailOptionEventsDataSource.getCallDispatchingFailOptionEvent()
    }
}
