package payment.api

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import com.kakao.t.library.payment.data.model.remote.TPointPolicyProductDto
import com.kakao.t.library.payment.data.model.remote.TPointSimpleDto
import com.kakao.t.library.payment.data.model.remote.TPointUserDto

interface TPointApi {

    /**
     * TPoint 회원 및 동의 정보 조회 API
     *
     * @return TPoint 회원 및 동의 정보
     */
    @GET("billing/v1/km_tpoint/users/user")
    suspend fun user(@Query("product_code") productCode: String): TPointUserDto

    /**
     * TPoint 회원 및 동의 정보 간략 조회 API
     *
     * @return TPoint 회원 및 동의 정보
     */
    @GET("billing/v1/km_tpoint/users/user/simple")
    suspend fun userSimple(): TPointSimpleDto

    /**
     * TPoint 사용여부 설정 API
     */
    @POST("billing/v1/km_tpoint/users/user/configuration")
    suspend fun toggleTPoint(@Query("product_code") productCode: String, @Query("status") status: String)

    /**
     * TPoint 정책 조회 API
     *
     * @return TPoint 정책 정보
     */
    @GET("billing/v1/payments/tpoint/policies")
    suspend fun getPolicy(): List<TPointPolicyProductDto>
}
