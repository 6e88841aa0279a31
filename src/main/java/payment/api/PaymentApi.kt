/*
 * Declares Retrofit suspend endpoints for payment method lists, unpaid balances and debts,
 * registering and closing global cards, phones and PayPal, card nickname changes and deletion,
 * notices, and the KakaoPay autopay check. Many paths fix the account type as KAKAOT and name the
 * user as users/user, while unpaidInfo takes the account type as a path argument. Functions with
 * no return type report success only by returning, because for suspend functions Retrofit throws
 * an HttpException on a non-2xx response.
 */
package payment.api

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import com.kakao.t.library.payment.data.model.remote.Debt
import com.kakao.t.library.payment.data.model.remote.DeleteTCardRequestDto
import com.kakao.t.library.payment.data.model.remote.FastConnectInfoDto
import com.kakao.t.library.payment.data.model.remote.GlobalCardRegistrationUrlDto
import com.kakao.t.library.payment.data.model.remote.PayPalClientTokenResponseDto
import com.kakao.t.library.payment.data.model.remote.PaymentMethodGroupListDto
import com.kakao.t.library.payment.data.model.remote.PaymentMethodsDto
import com.kakao.t.library.payment.data.model.remote.PaymentMethodsInfoDto
import com.kakao.t.library.payment.data.model.remote.PaymentNoticeDto
import com.kakao.t.library.payment.data.model.remote.PhoneRegisterUriDto
import com.kakao.t.library.payment.data.model.remote.UnpaidInfoDto
import com.kakao.t.library.payment.data.model.remote.UpdateTCardNicknameRequestDto

interface PaymentApi {
    /**
     * 결제 수단 그룹 목록 반환 API
     *
     * @param productCode 서비스 코드
     * @return PaymentMethodGroupListDto
     */
    @GET("billing/v1/payments/methods/groups")
    suspend fun paymentMethodGroupList(@Query("product_code") productCode: String?): PaymentMethodGroupListDto

    /**
     * 결제 수단 목록을 조회한다.
     */
    @GET("billing/v1/payments/methods")
    suspend fun paymentMethods(
        @Query("product_code") productCode: String?,
        @Query("method_type[]") types: Array<String>,
        @Query("payment_type") payment_type: String?,
        @Query("payment_category") payment_category: String?
    ): PaymentMethodsDto

    /**
     * 미납 정보 조회 API
     *
     * @return UnpaidInfoDto
     */
    @GET("billing/unpaids/accountType/{account_type}/users/user/unpaid_info")
    suspend fun unpaidInfo(
        @Path("account_type") accountType: String,
        @Query("requested_app") requestedApp: String
    ): UnpaidInfoDto

    /**
     * @param autopayCardKey 카드 autopay 키
     */
    @FormUrlEncoded
    @POST("billing/v1/global/card/accountType/KAKAOT/users/user/unregister")
    suspend fun deleteGlobalCard(@Field("autopayCardKey") autopayCardKey: String)

    /**
     * The form carries only returnType, and the result comes back as a
     * GlobalCardRegistrationUrlDto.
     */
    @FormUrlEncoded
    @POST("billing/v1/global/card/accountType/KAKAOT/users/user/register/request")
    suspend fun registerGlobalCard(@Field("returnType") returnType: String): GlobalCardRegistrationUrlDto

    /**
     * This is a POST with no body or parameters, so its only input is the fixed path.
     */
    @POST("billing/v1/phones/auth/accountType/KAKAOT/users/user")
    suspend fun preparePhoneRegister(): PhoneRegisterUriDto

    /**
     * This returns Unit, so the caller learns of success only because no exception was thrown.
     */
    @POST("billing/v1/phones/accountType/KAKAOT/users/user/close")
    suspend fun closePhone()

    /**
     * Unlike the two method-list queries above, this one takes no product code.
     */
    @GET("billing/v1/payments/methods/info_messages")
    suspend fun paymentMethodsInfo(): PaymentMethodsInfoDto

    @FormUrlEncoded
    @POST("billing/v1/paypal/auth/accountType/KAKAOT/users/user/approve")
    suspend fun registerPaypal(@Field("nonce") nonce: String)

    /**
     * Like closePhone, this is a POST with no body that returns nothing, aimed at the PayPal path.
     */
    @POST("billing/v1/paypal/accountType/KAKAOT/users/user/close")
    suspend fun closePaypal()

    /**
     * Although it fetches a token, this is a POST, sent to the same auth path that registerPaypal
     * extends with /approve.
     */
    @POST("billing/v1/paypal/auth/accountType/KAKAOT/users/user")
    suspend fun getPaypalClientToken(): PayPalClientTokenResponseDto

    /**
     * @param productCode 서비스 코드.
     */
    @GET("payments/debts")
    suspend fun debts(@Query("product_code") productCode: String?): List<Debt>

    /**
     * 미납금 납부 API
     *
     * @param debtId 미납 아이디
     * @param productCode 서비스 코드.
     * @param callId call 아이디.
     * @param autopayCardKey 자동 결제수단 아이디.
     */
    @FormUrlEncoded
    @POST("payments/debt/{id}/collect")
    suspend fun collect(
        @Path("id") debtId: String,
        @Field("product_code") productCode: String,
        @Field("call_id") callId: String,
        @Field("autopay_card_key") autopayCardKey: String,
        @Field("payment_method_type") paymentMethodType: String
    )

    /**
     * 카드 닉네임 변경 API
     */
    @POST("billing/v2/payments/methods/accountType/KAKAOT/users/user/nickname")
    suspend fun updateCardNickname(@Body requestDto: UpdateTCardNicknameRequestDto)

    /**
     * T카드 삭제 API
     */
    @HTTP(method = "DELETE", path = "billing/v2/payments/methods/accountType/KAKAOT/users/user/close", hasBody = true)
    suspend fun deleteCard(@Body requestDto: DeleteTCardRequestDto)

    /**
     * The product code goes out under the service_type query name, as in registerCoupon, and the
     * response is a bare JSON list.
     */
    @GET("billing/v2/payments/notices")
    suspend fun getPaymentNotice(
        @Query("service_type") productCode: String
    ): List<PaymentNoticeDto>

    /**
     * This GET takes no parameters, and unlike the KAKAOT paths its users/user path has no account
     * type segment.
     */
    @GET("billing/kakaopay/autopay/info/users/user")
    suspend fun isReadyToConnectAndUseKakaoPay(): FastConnectInfoDto
}
