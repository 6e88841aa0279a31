package com.kakao.t.platform_v2.aml

import M5.b_2
import M5.d0_2
import M5.u_2
import aml2.AmlAuthInfo

/**
 * Defaults authInfo to d0_2; equality and copy() depend only on authInfo.
 */
data class AmlAuthState(val authInfo: b_2<AmlAuthInfo> = d0_2) : u_2
