/*
 * Sends a bus QR code string as an encoded path segment and returns the result as an AuthDto.
 */
package app.jalleto.api

import retrofit2.http.GET
import retrofit2.http.Path

import com.kakao.mdrt.data.model.remote.AuthDto

interface QrAuthService {

    @GET("v1/mdrt/auth/qr/{busQrCode}")
    suspend fun auth(
        @Path("busQrCode") code: String
    ): AuthDto
}
