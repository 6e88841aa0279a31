/*
 * Retrofit interface for the biz endpoints, where every call is a suspend function meant to run in
 * a coroutine. validate and verifyPassword send form-encoded POST bodies and return nothing, so
 * success is read from the call completing without throwing. The other calls parse the response
 * body into a DTO.
 */
package rentcar.biz.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import com.kakao.t.library.biz.data.model.BizEmailDto
import com.kakao.t.library.biz.data.model.BizGroupUseReasonDto
import com.kakao.t.library.biz.data.model.BizPayInitInfoDto
import com.kakao.t.library.biz.data.model.ZenriRaDto

interface BizApi {

    @FormUrlEncoded
    @POST("biz/validate")
    suspend fun validate(@Field("group_id") groupId: String,
                         @Field("product_code") productCode: String)

    @FormUrlEncoded
    @POST("biz/verify_password")
    suspend fun verifyPassword(@Field("password") password: String)

    @GET("biz/profile/detail")
    suspend fun profileDetail(): ZenriRaDto

    /**
     * The email goes in the query string, not in a request body.
     */
    @PUT("biz/profile")
    suspend fun updateProfileEmail(@Query("email")email: String): BizEmailDto

    /**
     * groupId is placed into the URL path itself.
     */
    @GET("biz/use_reason/{group_id}")
    suspend fun useReason(@Path("group_id")groupId: String): BizGroupUseReasonDto

    @GET("biz/pay_init_info")
    suspend fun payInitInfo(@Query("group_id")groupId: String, @Query("product_code") productCode: String): BizPayInitInfoDto
}
