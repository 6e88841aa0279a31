/*
 * Builds the trip's list of blue wait options from the home repository for the given origin and
 * destination coordinates, always putting a default BlueWaitOption first.
 */
package app.call

import app.taxi.home.TaxiHomeRepository
import com.kakao.taxi.model.BlueWaitOption

class GetBlueWaitOptions(private val getCallRepository: TaxiHomeRepository) {
    suspend operator fun invoke(
        originLat: Double,
        originLng: Double,
        destinationLat: Double,
        destinationLng: Double
    ): List<BlueWaitOption> {
        // A null response or null options list adds nothing, so the list never comes back empty;
        // two fetched options give three entries.
        return try {
            (listOf(BlueWaitOption()) + getCallRepository.getBlueWaitOptions(
                originLat = originLat,
                originLng = originLng,
                destinationLat = destinationLat,
                destinationLng = destinationLng
            )?.options.orEmpty())
        } catch (e: Exception) {
            // Any exception from the repository falls back to the default entry alone.
            listOf(BlueWaitOption())
        }
    }
}
