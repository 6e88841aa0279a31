package com.kakao.t.platform_v2

import M5.b_2
import M5.d0_2
import M5.u_2
import app.deviceauth.DeviceAuthSms
import app.deviceauth.DeviceAuthSmsVerifyResult
import app.deviceauth.DeviceAuthState
import app.favoriteplace.AgreementCode

/**
 * Every field has a default, so DeviceIdentityState() needs no arguments, and smsVerifyNeeded
 * starts false.
 */
data class DeviceIdentityState(
    val authState: b_2<DeviceAuthState> = d0_2,
    val deviceIdentityAgreementCodeAsync: b_2<AgreementCode> = d0_2,
    val smsVerify: b_2<DeviceAuthSmsVerifyResult> = d0_2,
    val smsGenerate: b_2<DeviceAuthSms> = d0_2,
    val smsVerifyNeeded: Boolean = false,
) : u_2
