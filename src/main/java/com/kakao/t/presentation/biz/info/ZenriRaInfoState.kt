/*
 * Holds the Mavericks state for a screen built around one ZenriRa: the loaded value itself, plus
 * an Async status for each request that loads or changes it, and for registration upload and the
 * biz-one connection check.
 */
package com.kakao.t.presentation.biz.info

import app.biz2.ZenriRa
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class ZenriRaInfoState(
    val zenriRa: ZenriRa? = null,
    val loadProfileAsync: Async<ZenriRa> = Uninitialized,
    val disconnectAsync: Async<Unit> = Uninitialized,
    val disconnectBizOneAsync: Async<Unit> = Uninitialized,
    val updateEmailAsync: Async<ZenriRa> = Uninitialized,
    val connectManagerAsync: Async<ZenriRa> = Uninitialized,
    val registrationNeeded: Boolean? = null,
    val registrationUploadAsync: Async<Unit> = Uninitialized,
    val isBizOneConnected: Async<Boolean> = Uninitialized, // 비즈원 연결 여부 상태
) : MavericksState {
    /**
     * True while any of these five requests is Loading; registrationUploadAsync and
     * isBizOneConnected are not checked, so their loading never makes this true.
     */
    val isProfileLoading: Boolean
        get() =
            listOf(
                loadProfileAsync,
                disconnectAsync,
                disconnectBizOneAsync,
                updateEmailAsync,
                connectManagerAsync,
            ).any { it is Loading }
}
