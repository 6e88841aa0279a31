/*
 * Retrofit suspend calls that POST a lock or unlock body to one device's path. The Unit return
 * means any response body is ignored.
 */
package smartlock.api

import com.kakao.t.library.caldenix.data.model.SmartLockLockDto
import com.kakao.t.library.caldenix.data.model.SmartLockUnlockDto
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface SmartLockApi {
    /**
     * deviceId fills the {id} path segment.
     */
    @POST("/bike/v2/devices/{id}/lock")
    suspend fun lock(
        @Path("id") deviceId: String,
        @Body smartLockLockDto: SmartLockLockDto
    )

    @POST("/bike/v2/devices/{id}/unlock")
    suspend fun unlock(
        @Path("id") deviceId: String,
        @Body smartLockUnlockDto: SmartLockUnlockDto
    )
}
