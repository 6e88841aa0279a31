/*
 * Reads and posts emergency information for an id through the injected EmergencyApi, with no
 * caching or transformation in between.
 */
package app.call.repository2

import app.taxi.call2.EmergencyApi
import com.kakao.t.library.core.model.Location
import com.kakao.taxi.model.TaxiEmergencyDto

class EmergencyRepository(
    private val emergencyDataSource: EmergencyApi,
) {
    suspend fun getEmergency(
        id: String,
    ): TaxiEmergencyDto? {
        return emergencyDataSource.getEmergency(
            id,
        )
    }

    /**
     * The type and Location are sent as given, and since this returns Unit, no result of the post
     * reaches the caller.
     */
    suspend fun postEmergency(
        id: String,
        type: String,
        location: Location,
    ) {
        return emergencyDataSource.postEmergency(id,type,location)
    }
}
