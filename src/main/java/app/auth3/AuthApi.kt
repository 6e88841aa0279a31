/*
 * Two suspend POST calls, sign-in and token refresh, each send only an Authorization header and
 * return a remote token DTO.
 */
package app.auth3

import com.kakao.t.authsdk.data.model.RemoteAuthTokenDto
import retrofit2.http.Header
import retrofit2.http.POST

interface AuthApi {
    @POST("signin")
    suspend fun signin(
        @Header("Authorization") authorization: String,
    ): RemoteAuthTokenDto

    @POST("token")
    suspend fun refresh(
        @Header("Authorization") authorization: String,
    ): RemoteAuthTokenDto
}
