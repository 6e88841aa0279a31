/*
 * Retrofit interface with three suspend calls under users/device-auth: read the auth state, fetch
 * an SMS message and post a message check. None takes parameters or a body.
 */
package app.deviceauth

import retrofit2.http.GET
import retrofit2.http.POST
import com.kakao.t.platform_v2.deviceauth.data.model.DeviceAuthSmsDto
import com.kakao.t.platform_v2.deviceauth.data.model.DeviceAuthSmsVerifyResultDto
import com.kakao.t.platform_v2.deviceauth.data.model.DeviceAuthStateDto

interface DeviceAuthService {

	@GET("users/device-auth/state")
	suspend fun getDeviceAuthState(): DeviceAuthStateDto

	@GET("users/device-auth/message")
	suspend fun generateDeviceAuthSmsMessage(): DeviceAuthSmsDto

	@POST("users/device-auth/check-message")
	suspend fun verifyDeviceAuthSmsMessage(): DeviceAuthSmsVerifyResultDto
}
