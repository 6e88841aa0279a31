/*
 * Retrofit endpoint that sends a locations query string and returns a list of HcodeVO.
 */
package rentcar.remote

import com.kakao.rentcar.common.data.entity.HcodeVO
import retrofit2.http.GET
import retrofit2.http.Query

interface HcodeApi {
    @GET("local/v2/hcodes")
    suspend fun getHcodes(@Query("locations") latLngs: String): List<HcodeVO>
}
