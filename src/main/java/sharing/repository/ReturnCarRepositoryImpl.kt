/*
 * Implements the car-return service by forwarding each call, keyed by booking id, to the sharing
 * API and mapping the response into a domain entity. Three reads fetch the car system checklist,
 * the return result and the returnable stations. requestCarReturn bundles the chosen station and
 * parking details into a request DTO and sends it with the booking id. The class holds no state
 * beyond the API reference.
 */
package sharing.repository

import app.sharing.api.SharingApi
import app.sharing.repository.CarReturnService
import com.kakao.rentcar.sharing.data.entity.ReturnRequestDTO
import com.kakao.rentcar.sharing.data.entity.mapper.toReturnCarResult
import com.kakao.rentcar.sharing.data.entity.mapper.toReturnCarState
import com.kakao.rentcar.sharing.data.entity.mapper.toReturnableStations
import com.kakao.rentcar.sharing.domain.entity.ReturnCarResult
import com.kakao.rentcar.sharing.domain.entity.ReturnableCarState
import com.kakao.rentcar.sharing.domain.entity.ReturnableStations

class ReturnCarRepositoryImpl(
    private val sharingApi: SharingApi,
) : CarReturnService{
    override suspend fun getCarSystemCheckList(bookingId: String): ReturnableCarState {
        return sharingApi.getCarSystemCheckList(bookingId).toReturnCarState()
    }

    override suspend fun getReturnCarResult(bookingId: String): ReturnCarResult {
        return sharingApi.getReturnCarResult(bookingId).toReturnCarResult()
    }

    override suspend fun getReturnableStations(bookingId: String): ReturnableStations {
        return sharingApi.getReturnableStation(bookingId).toReturnableStations()
    }

    override suspend fun requestCarReturn(
        bookingId: String,
        stationId: String,
        parkingType: String,
        evvaRenUrl: String?,
        parkingFloor: String?,
        parkingMemo: String?
    ): ReturnCarResult {
        // Arguments are passed by position, so their order here must match the ReturnRequestDTO
        // constructor; the three nullable fields are passed through even when null.
        val returnRequest = ReturnRequestDTO(
            stationId,
            parkingType,
            evvaRenUrl,
            parkingFloor,
            parkingMemo
        )
        // The return request answers with the same result type as getReturnCarResult, so both are
        // mapped by toReturnCarResult.
        return sharingApi.requestCarReturn(
            bookingId,
            returnRequest
        ).toReturnCarResult()
    }
}
