/*
 * Supports returning a car for a booking by checking the car system state, listing returnable
 * stations, requesting the return and fetching the return result.
 */
package app.sharing.repository

import com.kakao.rentcar.sharing.domain.entity.ReturnCarResult
import com.kakao.rentcar.sharing.domain.entity.ReturnableCarState
import com.kakao.rentcar.sharing.domain.entity.ReturnableStations

interface CarReturnService {
    suspend fun getCarSystemCheckList(bookingId: String): ReturnableCarState
    suspend fun getReturnCarResult(bookingId: String): ReturnCarResult
    suspend fun getReturnableStations(bookingId: String): ReturnableStations
    /**
     * Only bookingId, stationId and parkingType are required; the URL, parking floor and memo may
     * be null.
     */
    suspend fun requestCarReturn(
        bookingId: String,
        stationId: String,
        parkingType: String,
        evvaRenUrl: String?,
        parkingFloor: String?,
        parkingMemo: String?
    ): ReturnCarResult
}
