/*
 * Posts a DebugOrderBody to the dev client-sentry path and ignores any response body.
 */
package logistics.remote.api

import com.kakao.logistics.data.source.remote.model.debug.DebugOrderBody
import retrofit2.http.Body
import retrofit2.http.POST

interface DebugApi {
    @POST("/logistics/dev/client-sentry")
    suspend fun clientSentry(
        @Body debugOrderBody: DebugOrderBody
    )
}
