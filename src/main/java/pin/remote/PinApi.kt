/*
 * Declares Retrofit endpoints for PIN handling: fetching a keypad and its image, verifying,
 * creating, deleting and configuring the PIN, querying PIN status, checking and changing a family
 * PIN, and requesting an unlock push. Every method is a suspend function, so calls must run inside
 * a coroutine. Retrofit throws HttpException on non-2xx responses. Methods returning ResponseBody
 * hand back the raw body unparsed.
 */
package pin.remote

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import com.kakao.t.library.pin.data.model.remote.ChangePrilaZaBodyDto
import com.kakao.t.library.pin.data.model.remote.ChangePrilaZaResponseDto
import com.kakao.t.library.pin.data.model.remote.CreatePinDto
import com.kakao.t.library.pin.data.model.remote.KeypadDto
import com.kakao.t.library.pin.data.model.remote.PinInformationDto
import com.kakao.t.library.pin.data.model.remote.PinStatusResponseDto
import com.kakao.t.library.pin.data.model.remote.RequestUnlockPushBodyDto
import com.kakao.t.library.pin.data.model.remote.RequestUnlockPushResponseDto
import com.kakao.t.library.pin.data.model.remote.UpdatePinSettingDto
import com.kakao.t.library.pin.data.model.remote.VerifyBillingPrilaZaDto
import com.kakao.t.library.pin.data.model.remote.VerifyPrilaZaResponseDto
import com.kakao.t.library.pin.data.model.remote.VerifyPinDto
import com.kakao.t.library.pin.data.model.remote.VerifyPinFormatDto
import com.kakao.t.library.pin.data.model.remote.VerifyPinResponseDto

import okhttp3.ResponseBody

interface PinApi {
    /**
     * A null labelPublicKey leaves label_pubkey out of the URL, because Retrofit skips null query
     * values.
     */
    @GET("billing/keypad/users/user")
    suspend fun keypad(@Query("label_pubkey") labelPublicKey: String?): KeypadDto

    /**
     * The raw image body is returned as is, and the caller must read and close the ResponseBody.
     */
    @GET("billing/keypad/users/user/{session_key}/keys/image")
    suspend fun keypadImage(@Path("session_key") sessionKey: String): ResponseBody

    @POST("billing/v1/password/accountType/KAKAOT/users/user/verify")
    suspend fun verifyPin(@Body verifyPinDto: VerifyPinDto): VerifyPinResponseDto

    /**
     * Only the raw body comes back, so success is shown by the call returning without an
     * exception.
     */
    @POST("billing/v1/password/accountType/KAKAOT/users/user/verifyFormat")
    suspend fun verifyPinFormat(@Body verifyPinFormatDto: VerifyPinFormatDto): ResponseBody

    @POST("billing/v1/password/accountType/KAKAOT/users/user/verifyFamilyPin")
    suspend fun verifyBillingPrilaZa(@Body verifyBillingPrilaZaDto: VerifyBillingPrilaZaDto): ResponseBody

    @POST("billing/v1/password/accountType/KAKAOT/users/user")
    suspend fun createPin(@Body createPinDto: CreatePinDto): ResponseBody

    @DELETE("billing/v1/password/accountType/KAKAOT/users/user")
    suspend fun deletePin(): ResponseBody

    @PUT("billing/v1/password/accountType/KAKAOT/users/user/properties")
    suspend fun updatePinSetting(@Body updatePinSettingDto: UpdatePinSettingDto): ResponseBody

    /**
     * onlyIntegrated is sent as the text true or false in only_integrated.
     */
    @GET("billing/v1/password/accountType/KAKAOT/users/user")
    suspend fun pinInformation(
        @Query("only_integrated") onlyIntegrated: Boolean
    ): PinInformationDto

    /**
     * A null autoPayCardKey drops autopay_card_key from the query, while paymentMethodType is
     * always sent.
     */
    @GET("billing/v2/password/accountType/KAKAOT/users/user/pin/status")
    suspend fun pinStatus(
        @Query("payment_method_type") paymentMethodType: String,
        @Query("autopay_card_key") autoPayCardKey: String?
    ): PinStatusResponseDto

    /**
     * Uses the users/me path rather than the billing password paths used by the other PIN calls.
     */
    @PUT("users/me/v2/pin/unlock")
    suspend fun deleteLegacyPin(): ResponseBody

    /**
     * familyId fills the {id} path segment and the entered pin goes in the pin query parameter.
     */
    @GET("family/{id}/pin/verify")
    suspend fun verifyPrilaZa(@Path("id") familyId: String,
                                @Query("pin")pin: String): VerifyPrilaZaResponseDto

    /**
     * Sends the change as a PATCH body to the family PIN path keyed by familyId.
     */
    @PATCH("family/{id}/pin")
    suspend fun changePrilaZa(@Path("id") familyId: String,
                                @Body changePrilaZaBodyDto: ChangePrilaZaBodyDto): ChangePrilaZaResponseDto

    @POST("billing/v1/password/accountType/KAKAOT/users/user/pinPush")
    suspend fun requestUnlockPush(@Body requestUnlockPushBodyDto: RequestUnlockPushBodyDto):RequestUnlockPushResponseDto
}
