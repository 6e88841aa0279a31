/*
 * Declares two tip endpoints. One form-posts a tip payment for an order, and the other fetches a
 * list of integer amounts for a product code and order id.
 */
package payment.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TipApi {

    /**
     * accountType defaults to KAKAOT, so callers must name the arguments that follow it. Retrofit
     * sends the Boolean flag through toString, as true or false.
     */
    @FormUrlEncoded
    @POST("billing/v1/tip/services/{product_code}/{ext_order_id}/pay")
    suspend fun payTip(
        @Path("product_code") productCode: String,
        @Path("ext_order_id") callId: String,
        @Field("account_type") accountType: String = "KAKAOT",
        @Field("amount") amount: Int, // 팁 금액
        @Field("payment_method_type") paymentMethodType: String,
        @Field("autopay_card_key") autopayCardKey: String, // 결제 수단 key
        @Field("tpoint_use_flag") useTPoint: Boolean // tpoint 사용 여부
    )

    /**
     * tipType may be null, and Retrofit then drops the tip_type query parameter.
     */
    @GET("billing/v1/tip/amount-list")
    suspend fun amountList(
        @Query("service_type") productCode: String,
        @Query("ext_order_id") callId: String,
        @Query("tip_type") tipType: String?
    ): List<Int>
}
