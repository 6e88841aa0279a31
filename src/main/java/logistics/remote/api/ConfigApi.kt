/*
 * A Retrofit call that fetches the start config, with isBiz sent as true or false.
 */
package logistics.remote.api

import com.kakao.logistics.data.source.remote.model.config.ConfigDto
import retrofit2.http.GET
import retrofit2.http.Query

interface ConfigApi {
    @GET("/logistics/config/start")
    suspend fun getStartConfig(
        @Query("is_biz") isBiz: Boolean,
    ): ConfigDto
}
