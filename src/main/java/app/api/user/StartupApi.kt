/*
 * Fetches the latest version, the startup config and a lazy startup payload; only latestVersion
 * tolerates a null result.
 */
package app.api.user

import retrofit2.http.GET
import com.kakao.t.data.model.remote.StartupConfig
import com.kakao.t.data.model.remote.StartupLazyDto
import com.kakao.t.data.model.remote.Version

interface StartupApi {
    @GET("versions/latest")
    suspend fun latestVersion(): Version?

    @GET("config/v2/startup")
    suspend fun startup(): StartupConfig

    @GET("config/v3/startup/lazy")
    suspend fun startupLazy(): StartupLazyDto
}
