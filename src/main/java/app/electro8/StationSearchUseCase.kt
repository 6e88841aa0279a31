/*
 * Queries ElectroService for stations inside a bounding box given by its top-left and bottom-right
 * corners, with paging and filter strings, in a single attempt. The list comes back as
 * Result2.Success; any other failure becomes Result2.Error, and cancellation is rethrown.
 */
package app.electro8

import app.electro2.ElectroStationResp
import app.result.Result2
import app.retry2.RetryHelper
import electro.api2.ElectroService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

/**
 * Use case cho v2 search/list stations.
 * Thử tối đa 1 lần, chờ 200ms sau mỗi lần lỗi.
 */
class StationSearchUseCase(
    private val electroRepository: ElectroService
) : RetryHelper() {
    suspend operator fun invoke(
        topLeftLat: Double,
        topLeftLng: Double,
        bottomRightLat: Double,
        bottomRightLng: Double,
        pageNo: Int = 1,
        pageSize: Int = 20,
        chargerType: String,
        output: String,
        searchType: String,
        distance: Int,
        naviPay: String,
        business: String
    ): Result2<List<ElectroStationResp>> {
        var lastError: Throwable? = null
        repeat(1) {
            try {
                // searchType is passed as the service's sortBy argument; pageNo and pageSize
                // default to 1 and 20 when callers leave them out.
                val stations = electroRepository.getStationsV2(
                    topLeftLat = topLeftLat,
                    topLeftLng = topLeftLng,
                    bottomRightLat = bottomRightLat,
                    bottomRightLng = bottomRightLng,
                    pageNo = pageNo,
                    pageSize = pageSize,
                    chargerType = chargerType,
                    output = output,
                    sortBy = searchType,
                    distance = distance,
                    naviPay = naviPay,
                    business = business,
                )
                // repeat is inline, so this return exits invoke itself rather than only the loop
                // body.
                return Result2.Success(stations)
            } catch (e: CancellationException) {
                // Rethrown so cancellation reaches the caller's coroutine instead of becoming an
                // Error result.
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        return Result2.Error(lastError!!)
    }
}
