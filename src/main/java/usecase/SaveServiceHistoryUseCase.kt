/*
 * Saves a service history entry for the chosen start station that expires after 24 hours and links
 * back to it through a deep link. invoke builds the entry, then adds it when no stored history has
 * the same id and updates it otherwise. Because the id is sharing| followed by the start station
 * id, repeat saves for one station keep a single entry.
 */
package usecase

import app.servicehistory.ServiceHistory
import app.servicehistory.ServiceHistoryRepository
import com.kakao.t.library.core.model.LatLng
import java.time.ZonedDateTime

internal class SaveServiceHistoryUseCase(
    private val serviceHistoryRepository: ServiceHistoryRepository
) {

    private fun buildServiceHistory(
        selectedStartStationLatLng: LatLng,
        selectedStartStationName: String,
        selectedStartStationId: String,
        destStationId: String?,
        expireAt: ZonedDateTime,
        message: String
    ): ServiceHistory {
        val callbackScheme = buildString {
            append("exampleapp://rentcar/sharing")
            append("?lat=${selectedStartStationLatLng.lat}")
            append("&lng=${selectedStartStationLatLng.lng}")
            // A null or blank destination id leaves the dest_station_id parameter out entirely.
            destStationId?.takeIf { it.isNotBlank() }?.let { append("&dest_station_id=$it") }
            append("&ref=explore_history")
        }

        return ServiceHistory(
            id = "sharing|$selectedStartStationId",
            productCode = "RENTCAR",
            message1 = selectedStartStationName,
            message2 = message,
            url = callbackScheme,
            expiredAt = expireAt
        )
    }

    suspend operator fun invoke(
        selectedStartStationLatLng: LatLng,
        selectedStartStationName: String,
        selectedStartStationId: String,
        destStationId: String?,
        message: String,
    ) {
        val expireAt = ZonedDateTime.now().plusHours(24L)
        val newServiceHistory = buildServiceHistory(
            selectedStartStationLatLng = selectedStartStationLatLng,
            selectedStartStationName = selectedStartStationName,
            selectedStartStationId = selectedStartStationId,
            destStationId = destStationId,
            expireAt = expireAt,
            message = message
        )
        val serviceHistories = serviceHistoryRepository.getAll()
        // The stored entry only decides between add and update; all of its fields are replaced by
        // the new one.
        val foundServiceHistory = serviceHistories.firstOrNull { it.id == newServiceHistory.id }
        if (foundServiceHistory == null) {
            serviceHistoryRepository.add(newServiceHistory)
        } else {
            serviceHistoryRepository.update(newServiceHistory)
        }
    }
}
