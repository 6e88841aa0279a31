/*
 * Holds the status of the request that marks the product notice as read.
 */
package com.kakao.logistics.feature.notice

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class NoticeState(
    val readProductNoticeRequest: Async<Unit> = Uninitialized
) : MavericksState
