/*
 * Retrofit endpoint that fetches the driver verification result as a DriverVO.
 */
package rentcar.remote

import com.kakao.rentcar.common.data.entity.DriverVO
import retrofit2.http.GET

interface DriverVerifyApi {
    @GET("car-sharing/v1/driver/verify")
    suspend fun getDriverVerify(): DriverVO
}
