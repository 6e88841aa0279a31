/*
 * Opens the canceled screen for the given riding id, then finishes the riding activity so back
 * navigation skips it.
 */
package com.kakao.bike.presentation.screen.riding

import com.kakao.bike.presentation.screen.canceled.CanceledActivity

internal class NavigateToCanceledAction(private val activity: RidingActivity, private val ridingId: Long) : () -> Unit {
    override fun invoke() {
        activity.startActivity(CanceledActivity.newIntent(activity, ridingId))
        activity.finish()
    }
}
