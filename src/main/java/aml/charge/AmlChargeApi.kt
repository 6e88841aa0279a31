/*
 * Declares suspend Retrofit endpoints under the aml-tpoint-charge path: a read and a post for the
 * cdd step, two edd posts, an edd read and a status read. Every post returns AmlAuthInfoDto, the
 * same type as getStatus, so submission results and status checks can be handled alike.
 */
package aml.charge

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import com.kakao.t.platform_v2.aml.data.model.AmlAuthInfoDto
import com.kakao.t.platform_v2.aml.data.model.AmlCddInfoDto
import com.kakao.t.platform_v2.aml.data.model.AmlCddPostDto
import com.kakao.t.platform_v2.aml.data.model.AmlEddInfoDto
import com.kakao.t.platform_v2.aml.data.model.AmlEddPostWithDriverLicenseDto
import com.kakao.t.platform_v2.aml.data.model.AmlEddPostWithResidentCardDto

interface AmlChargeApi {
    @GET("aml-tpoint-charge/cdd")
    suspend fun getCdd(): AmlCddInfoDto

    @POST("aml-tpoint-charge/cdd")
    suspend fun postCdd(
        @Body form: AmlCddPostDto
    ): AmlAuthInfoDto

    /**
     * The two edd posts differ only in body type and path; the caller picks one by which document
     * form it built.
     */
    @POST("aml-tpoint-charge/edd/resident-registration-card")
    suspend fun postEddWithResidentCard(
        @Body form: AmlEddPostWithResidentCardDto
    ): AmlAuthInfoDto

    @POST("aml-tpoint-charge/edd/driver-license-card")
    suspend fun postEddWithDriverLicense(
        @Body form: AmlEddPostWithDriverLicenseDto
    ): AmlAuthInfoDto

    @GET("aml-tpoint-charge/edd")
    suspend fun getEdd(): AmlEddInfoDto

    @GET("aml-tpoint-charge/status")
    suspend fun getStatus(): AmlAuthInfoDto
}
