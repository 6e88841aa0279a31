/*
 * Reads emergency information for an id and posts an emergency with its type and current location.
 */
package app.taxi.call2

import app.taxi.TaxiClient
import com.kakao.t.library.core.model.Location
import com.kakao.taxi.model.TaxiEmergencyDto

class EmergencyApi {

    suspend fun getEmergency(id: String): TaxiEmergencyDto {
        return TaxiClient.taxi.getEmergency(id)
    }

    /**
     * The Location is converted with toLatLngParam before it is sent, so the client never receives
     * the Location object itself.
     */
    suspend fun postEmergency(id: String, type: String, location: Location) {
        TaxiClient.taxi.postEmergency(id, type, location.toLatLngParam())
    }
}
