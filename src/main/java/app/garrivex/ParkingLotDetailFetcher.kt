/*
 * Loads one parking lot's detail from the API, maps it to the domain type with ParkingLotMapper,
 * and returns it as Result2, turning any failure except cancellation into an Error.
 */
package app.garrivex

import app.parking9.ParkingLotMapper
import app.result.Result2
import app.retry2.RetryHelper
import app.garrivex.api.GarriVexApi
import java.util.concurrent.CancellationException
import parking7.ParkingLotDetail

class ParkingLotDetailFetcher(
    private val parkingRepository: GarriVexApi
) : RetryHelper() {

    suspend operator fun invoke(
        parkingLotId: Long, searchType: String, enterTime: String, from: String?
    ): Result2<ParkingLotDetail> {
        var lastError: Throwable? = null
        repeat(1) {
            try {
                // Mapping runs inside the try, so an exception from the mapper is reported the
                // same way as a failed API call.
                return Result2.Success(
                    ParkingLotMapper.toDomain(
                        parkingRepository.getParkingLotDetail(
                            parkingLotId = parkingLotId, searchType = searchType,
                            enterTime = enterTime, from = from
                        )
                    )
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
                kotlinx.coroutines.delay(200)
            }
        }
        // Reached only when the single attempt failed, so lastError is non-null here.
        return Result2.Error(lastError!!)
    }
}
