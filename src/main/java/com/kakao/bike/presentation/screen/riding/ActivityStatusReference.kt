/*
 * Adapts a RidingActivity into a function object that forwards each RidingActivityStatus to
 * handleActivityStatus.
 */
package com.kakao.bike.presentation.screen.riding

import com.kakao.bike.presentation.service.status.RidingActivityStatus

internal class ActivityStatusReference(private val activity: RidingActivity) : (RidingActivityStatus) -> Unit {
    override fun invoke(status: RidingActivityStatus) {
        activity.handleActivityStatus(status)
    }
}
