/*
 * Mavericks state for notification handling: one async slot carries a call with an optional
 * dispatch notification type, the other signals finishing the activity; both start Uninitialized.
 */
package com.kakao.consignment.presentation.viewmodel

import app.dispatch.DispatchNotiType
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.consignment.domain.model.api.ConsignCall
import kotlin.Pair

data class NotificationHandleState(
    val goToPageWithCall: Async<Pair<ConsignCall, DispatchNotiType?>> = Uninitialized,
    val finishActivity: Async<Unit> = Uninitialized,
): MavericksState
