/*
 * Implements EntryHomeLogger by sending one entry log request through SharingApi per call.
 */
package sharing.repository

import app.sharing.api.SharingApi
import app.sharing.repository.EntryHomeLogger
import com.kakao.rentcar.sharing.data.entity.SendEntryHomeLogDTO
import com.kakao.t.library.core.model.LatLng

class EntryHomeLogRepositoryImpl(
    private val sharingApi: SharingApi
) : EntryHomeLogger {
    override suspend fun sendEntryHomeLog(latLng: LatLng, referrer: String?) {
        // Latitude, longitude and the nullable referrer go into the DTO in that order.
        sharingApi.sendEntryHomeLog(SendEntryHomeLogDTO(latLng.lat, latLng.lng, referrer))
    }
}
