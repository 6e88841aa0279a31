/*
 * Retrofit endpoint that returns the in-use calls as a list of InUseCallVO.
 */
package rentcar.remote

import com.kakao.rentcar.common.data.entity.InUseCallVO
import retrofit2.http.GET

interface InUseCallApi {
    @GET("rentcar/calls/in_use")
    suspend fun getTelsaVia(): List<InUseCallVO>
}
