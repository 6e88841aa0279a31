/*
 * Requests an SMS verification code or a renewed one for a phone number; both send identical form
 * fields and differ only in path.
 */
package app.api.user

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import com.kakao.t.data.model.remote.SmsVerificationDto

interface SmsVerificationApi {
    @FormUrlEncoded
    @POST("sms/verification_code")
    suspend fun verificationCode(
        @Field("country_code") countryCode: Int,
        @Field("phone") phoneNumber: String
    ): SmsVerificationDto

    /**
     * countryCode is an Int, so it is sent as plain decimal digits.
     */
    @FormUrlEncoded
    @POST("sms/verification_code/renew")
    suspend fun verificationCodeRenew(
        @Field("country_code") countryCode: Int,
        @Field("phone") phoneNumber: String
    ): SmsVerificationDto
}
