/*
 * Requests one page of charging stations near a WGS84 coordinate, filtered by the given strings
 * and distance, and wraps the list or the thrown exception in Result2.
 */
package app.electro8

import app.electro2.ElectroStationResp
import app.result.Result2
import app.retry2.RetryHelper
import electro.api2.ElectroService
import geo.Wgs84Coordinate
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

class GetStationsUseCase(
    private val electroRepository: ElectroService
) : RetryHelper() {
    /**
     * With the defaults, a call that omits paging asks for page 1 with up to 20 stations.
     */
    suspend operator fun invoke(
        wgs84: Wgs84Coordinate,
        chargerType: String,
        station: String,
        distance: Int,
        naviPay: String,
        business: String,
        pageNo: Int = 1,
        pageSize: Int = 20
    ): Result2<List<ElectroStationResp>> {
        var lastError: Throwable? = null
        // Single attempt; a failure is followed by a 200 ms pause before giving up.
        repeat(1) {
            try {
                // Every argument is passed on unchanged, but station goes to the service's output
                // parameter.
                return Result2.Success(
                    electroRepository.getStations(
                        pageNo = pageNo,
                        pageSize = pageSize,
                        wgs84 = wgs84,
                        chargerType = chargerType,
                        output = station,
                        distance = distance,
                        naviPay = naviPay,
                        business = business,
                    )
                )
            } catch (e: CancellationException) {
                // Cancellation propagates instead of being turned into an Error result.
                throw e
            } catch (e: Throwable) {
                lastError = e
            }
            delay(200L)
        }
        // lastError is non-null here, since only the catch branch leads to this line.
        return Result2.Error(lastError!!)
    }
}
