/*
 * Wraps a SeatService for holding and releasing seats. occupySeat maps each SeatInfo to a DTO,
 * serializes the list with Gson and sends it with the type and regular booking id, then maps the
 * reply to OccupySeatResponse. releaseSeat takes no arguments and returns the raw ResponseBody.
 */
package app.booking5

import app.booking8.OccupySeatResponse
import app.booking8.SeatInfo
import app.jalleto.api.SeatService
import okhttp3.ResponseBody
import com.google.gson.Gson
import com.kakao.mdrt.data.model.remote.OccupySeatRequestDto
import com.kakao.mdrt.data.model.remote.toOccupySeatResponse
import com.kakao.mdrt.data.model.remote.toSeatInfoDto

class SeatFacade(
    private val seatControllerService: SeatService
) {
    suspend fun occupySeat(
        type: String,
        regularBookingId: String?,
        bookingList: List<SeatInfo>
    ): OccupySeatResponse {
        // The seat list is sent to the server as a JSON string
        val seatInfoJson = Gson().toJson(bookingList.map { it.toSeatInfoDto() })
        return seatControllerService.occupySeat(OccupySeatRequestDto(
            type, regularBookingId, seatInfoJson
        )).toOccupySeatResponse()
    }

    suspend fun releaseSeat(): ResponseBody {
        return seatControllerService.releaseSeat()
    }
}
