/*
 * Fetches the list of events for dispatch-failure options, which needs no arguments.
 */
package app.taxi.call2

import app.taxi.TaxiClient
import com.kakao.taxi.model.FailOptionEvent

class FailOptionEventApi {

    suspend fun getCallDispatchingFailOptionEvent(): List<FailOptionEvent> {
        return TaxiClient.taxi.getFailOptionEvents()
    }
}
