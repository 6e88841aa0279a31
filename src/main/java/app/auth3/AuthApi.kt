package app.auth3

import com.kakao.t.authsdk.data.model.RemoteAuthTokenDto
import retrofit2.http.Header
import retrofit2.http.HttpPost

/**
 * Both endpoints take credentials only through the Authorization header.
 */
interface AuthApi {
    @HttpPost("signin")
    suspend fun signin(
        @Header("Authorization") authorization: String,
    ): RemoteAuthTokenDto

    @HttpPost("token")
    suspend fun refresh(
        @Header("Authorization") authorization: String,
    ): RemoteAuthTokenDto
}
