/*
 * Immutable Mavericks state holding async results for device auth, the agreement code, and SMS
 * code generation and verification. It also holds a flag for whether SMS verification is needed;
 * every async field starts Uninitialized.
 */
package com.kakao.t.platform_v2

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.deviceauth.DeviceAuthSms
import app.deviceauth.DeviceAuthSmsVerifyResult
import app.deviceauth.DeviceAuthState
import app.favoriteplace.AgreementCode

data class DeviceIdentityState(
    val authState: Async<DeviceAuthState> = Uninitialized,
    val deviceIdentityAgreementCodeAsync: Async<AgreementCode> = Uninitialized,
    val smsVerify: Async<DeviceAuthSmsVerifyResult> = Uninitialized,
    val smsGenerate: Async<DeviceAuthSms> = Uninitialized,
    val smsVerifyNeeded: Boolean = false,
) : MavericksState
