package app.deviceauth

import cH.f_2
import cH.n_2
import com.kakao.t.platform_v2.deviceauth.data.model.DeviceAuthSmsDto
import com.kakao.t.platform_v2.deviceauth.data.model.DeviceAuthSmsVerifyResultDto
import com.kakao.t.platform_v2.deviceauth.data.model.DeviceAuthStateDto

/**
 * No call takes arguments. Each path is relative, with no leading slash.
 */
interface DeviceAuthService {

	@f_2("users/device-auth/state")
	suspend fun getDeviceAuthState(): DeviceAuthStateDto

	@f_2("users/device-auth/message")
	suspend fun generateDeviceAuthSmsMessage(): DeviceAuthSmsDto

	@n_2("users/device-auth/check-message")
	suspend fun verifyDeviceAuthSmsMessage(): DeviceAuthSmsVerifyResultDto
}
