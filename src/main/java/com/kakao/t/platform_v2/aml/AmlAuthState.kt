package com.kakao.t.platform_v2.aml

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import aml2.AmlAuthInfo

/**
 * Defaults authInfo to Uninitialized; equality and copy() depend only on authInfo.
 */
data class AmlAuthState(val authInfo: Async<AmlAuthInfo> = Uninitialized) : MavericksState
