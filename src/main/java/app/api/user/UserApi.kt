/*
 * Reads and updates the signed-in user: profile, identity verification status, cars, recall info,
 * phone number, push token and withdrawal while suspended. The withdrawal uses HTTP with hasBody
 * because Retrofit's plain DELETE rejects a form-encoded body. Endpoints returning Unit? accept
 * replies without a body.
 */
package app.api.user

import retrofit2.http.FormUrlEncoded
import retrofit2.http.Field
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import com.kakao.t.library.user.data.model.remote.CarDto
import com.kakao.t.library.user.data.model.remote.CarRecallDto
import com.kakao.t.library.user.data.model.remote.UserDto
import com.kakao.t.library.user.data.model.remote.UserVerificationStatusDto

interface UserApi {
    @GET("users/me")
    suspend fun me(): UserDto

    @GET("users/me/identity/verification/status")
    suspend fun getUserVerificationStatus(): UserVerificationStatusDto

    /**
     * A null productCode is omitted from the query, so cars are listed without that filter.
     */
    @GET("users/me/v2/cars")
    suspend fun cars(@Query("product_code") productCode: String?): List<CarDto>

    @GET("users/me/recalls")
    suspend fun carsRecallInfo(): List<CarRecallDto>

    /**
     * Sends the new phone together with its verification code and device identity in one form
     * body; every field is non-null, so all four are always sent.
     */
    @FormUrlEncoded
    @PUT("users/me/phone")
    suspend fun phone(
        @Field("country_code") countryCode: Int,
        @Field("phone") phoneNumber: String,
        @Field("verification_code") verificationCode: String,
        @Field("device_identity") deviceIdentity: String
    ): UserDto

    /**
     * push_type=gcm stays in the query string, while the token travels as a form field in the POST
     * body.
     */
    @FormUrlEncoded
    @POST("users/me/push_token?push_type=gcm")
    suspend fun pushToken(@Field("push_token") pushToken: String): Unit?

    /**
     * Withdraws the signed-in account while it is suspended, with the [reason] as a form field.
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "users/me/suspended", hasBody = true)
    suspend fun deleteSuspended(@Field("reason") reason: String): Unit?
}
