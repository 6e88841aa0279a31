/*
 * Covers sign-in before a session exists: listing agreements, joining with an OAuth access token
 * plus SMS verification data, and logging in or waking an account. Login and awake take the
 * Authorization and device info headers as arguments instead of relying on anything set elsewhere.
 */
package app.api.user

import retrofit2.http.FormUrlEncoded
import retrofit2.http.Field
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import com.kakao.t.library.user.data.model.remote.Agreement
import com.kakao.t.library.user.data.model.remote.UserDto

interface UserAuthApi {
    @GET("agreements")
    suspend fun agreements(): List<Agreement>

    /**
     * deviceInfo goes out as a header and the rest as form fields; the Boolean is sent as true or
     * false.
     */
    @FormUrlEncoded
    @POST("users/join/oauth/kakao")
    suspend fun join(
        @Header("X-Unicorn-DeviceInfo") deviceInfo: String,
        @Field("provider") provider: String,
        @Field("access_token") accessToken: String,
        @Field("verification_sms") verificationSms: Boolean,
        @Field("verification_sms_code") verificationCode: String,
        @Field("country_code") countryCode: Int,
        @Field("phone") phoneNumber: String,
        @Field("device_identity") deviceIdentity: String,
        @Field("join_path_type") joinPathType: String,
        @Field("join_path_detail") joinPathDetail: String
    ): UserDto

    /**
     * Uses the same users/me GET as UserApi.me, with the caller supplying the headers for this
     * request.
     */
    @GET("users/me")
    suspend fun login(
        @Header("Authorization") authorization: String,
        @Header("X-Unicorn-DeviceInfo") deviceInfo: String
    ): UserDto

    /**
     * No body parameter is declared, so Retrofit sends this PUT with an empty request body.
     */
    @PUT("users/me/awake")
    suspend fun awake(
        @Header("Authorization") authorization: String,
        @Header("X-Unicorn-DeviceInfo") deviceInfo: String
    ): UserDto
}
