/*
 * Wraps each call to the injected GarriVexApi so that a result or a thrown error comes back as a
 * Result2 instead of an exception. Every method follows the same pattern: it makes one attempt and
 * returns Result2.Success with the API's value. Coroutine cancellation is rethrown; any other
 * Throwable is stored, followed by a 200 ms delay, and then returned as Result2.Error. The methods
 * share no mutable state, so they can be called in any order.
 */
package app.garrivex

import app.result.Result2
import app.retry2.RetryHelper
import app.garrivex.api.GarriVexApi
import geo.Wgs84Coordinate
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import app.parking10.NearGarriVexItem
import parking7.GarriVexWaiting

class GarriVexService(
    private val parkingRepository: GarriVexApi
) : RetryHelper() {

    /**
     * 1회 시도하고, 실패하면 200ms 대기 후 마지막 오류를 Failure 로 반환
     */
    suspend fun deleteGarriVexWaiting(
        waitingId: Int
    ): Result2<Unit> {
        // Stays null only while no attempt has failed.
        var lastError: Throwable? = null
        // With a count of 1, the block runs once; the `return` inside it exits the whole function,
        // not just the lambda, because repeat is inline.
        repeat(1) {
            try {
                parkingRepository.deleteGarriVexWaiting(waitingId = waitingId)
                return Result2.Success(Unit)
            } catch (e: CancellationException) {
                // Rethrowing keeps cancellation propagating to the caller's coroutine instead of
                // turning it into an Error result.
                throw e
            } catch (e: Throwable) {
                lastError = e
                // The pause happens even though no further attempt follows, so a failed call takes
                // at least 200 ms longer to return.
                delay(200L)
            }
        }
        // The `!!` cannot throw here: leaving the loop without returning means the catch ran and
        // assigned lastError.
        return Result2.Error(lastError!!)
    }

    /**
     * 특정 좌표 주변의 정기권
     *
     * gps expression: "위도,경도"
     */
    suspend fun getAroundGarriVex(pos: Wgs84Coordinate): Result2<List<NearGarriVexItem>> {
        var lastError: Throwable? = null
        repeat(1) {
            try {
                // For example, if latitude prints as 37.5 and longitude as 127.0, the origin sent
                // is "37.5,127.0", latitude first with no space.
                val expression = "${pos.latitude},${pos.longitude}"
                return Result2.Success(parkingRepository.getAroundGarriVex(origin = expression))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        return Result2.Error(lastError!!)
    }

    suspend fun getNearGarriVex(
        garriVexItemId: String
    ): Result2<List<NearGarriVexItem>> {
        var lastError: Throwable? = null
        repeat(1) {
            try {
                // The id is passed through unchanged as a String.
                return Result2.Success(parkingRepository.getNearGarriVex(garriVexItemId = garriVexItemId))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        return Result2.Error(lastError!!)
    }

    suspend fun getGarriVexWaiting(): Result2<List<GarriVexWaiting>> {
        var lastError: Throwable? = null
        repeat(1) {
            try {
                // Takes no arguments, so the API alone decides which waiting entries are returned.
                return Result2.Success(parkingRepository.getGarriVexWaiting())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        return Result2.Error(lastError!!)
    }

    suspend fun getGarriVexWaitingByParkingLotId(
        parkingLotId: Long
    ): Result2<List<GarriVexWaiting>> {
        var lastError: Throwable? = null
        repeat(1) {
            try {
                // Same as the previous method, but narrowed by parkingLotId.
                return Result2.Success(parkingRepository.getGarriVexWaitingByParkingLotId(parkingLotId = parkingLotId))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        return Result2.Error(lastError!!)
    }

    suspend fun postGarriVexWaiting(
        parkingLotId: Long,
        garriVexItemId: Long
    ): Result2<GarriVexWaiting> {
        var lastError: Throwable? = null
        repeat(1) {
            try {
                // On success, the single GarriVexWaiting returned by the API is the value.
                return Result2.Success(
                    parkingRepository.postGarriVexWaiting(
                        parkingLotId = parkingLotId,
                        garriVexItemId = garriVexItemId
                    )
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        return Result2.Error(lastError!!)
    }

}
