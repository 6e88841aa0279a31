/*
 * Occupies a seat from a request body; releaseSeat is a DELETE with no arguments, so its request
 * names no seat.
 */
package app.jalleto.api

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST

import com.kakao.mdrt.data.model.remote.OccupySeatRequestDto
import com.kakao.mdrt.data.model.remote.OccupySeatResponseDto

import okhttp3.ResponseBody

interface SeatService {

    @POST("v1/mdrt/seat/occupy")
    suspend fun occupySeat(
        @Body occupySeatRequestDto: OccupySeatRequestDto
    ): OccupySeatResponseDto

    @DELETE("v1/mdrt/seat/release")
    suspend fun releaseSeat(): ResponseBody
}
