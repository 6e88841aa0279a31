/*
 * Success handler for the user info call: copies the user's report distance into the shared
 * integer reference.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import charging.UserInfo
import kotlin.jvm.internal.Ref

/** 사용자 거리 업데이트 */
class ReportDistanceUpdate(
    private val threshold: Ref.IntRef
) : suspend (UserInfo) -> Unit {
    override suspend fun invoke(user: UserInfo) {
        threshold.element = user.reportDistance
    }
}
