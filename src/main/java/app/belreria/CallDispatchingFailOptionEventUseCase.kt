/*
 * Forwards a suspend request for the list of fail option events straight to the injected
 * repository, with no caching, filtering or error handling.
 */
package app.belreria

import app.dormelio.CallDispatchingFailOptionEvents
import com.kakao.taxi.model.FailOptionEvent

class CallDispatchingFailOptionEventUseCase(private val callDispatchingFailOptionEventsRepository: CallDispatchingFailOptionEvents) {
    suspend fun getCallDispatchingFailOptionEvent(): List<FailOptionEvent> {
        return callDispatchingFailOptionEventsRepository.getCallDispatchingFailOptionEvent()
    }
}
