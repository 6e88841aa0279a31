/*
 * Extension functions turn the three network DTOs into app models, copying fields in order and
 * matching the state code to an enum name.
 */
package app.deviceauth

import com.kakao.t.platform_v2.deviceauth.data.model.DeviceAuthSmsDto
import com.kakao.t.platform_v2.deviceauth.data.model.DeviceAuthSmsVerifyResultDto
import com.kakao.t.platform_v2.deviceauth.data.model.DeviceAuthStateDto

fun DeviceAuthStateDto.convert(): DeviceAuthState {
	// Case is ignored, so code "device_authenticated" gives DEVICE_AUTHENTICATED; a code matching
	// no name throws IllegalStateException.
	return DeviceAuthState.values().find { it.name.equals(code, true) } ?: error("unknown state")
}

fun DeviceAuthSmsDto.convert(): DeviceAuthSms {
	return DeviceAuthSms(sms_received_phone_number, message)
}

fun DeviceAuthSmsVerifyResultDto.convert(): DeviceAuthSmsVerifyResult {
	return DeviceAuthSmsVerifyResult(id, certified, request_no, message, result_code)
}
