package com.kakao.taxi.ui

/**
 * Triggers activity.refresh with both flags set to true.
 */
class RefreshAction(private val activity: RidingActivity) : () -> Unit {
    override fun invoke() {
        activity.refresh(true, true)
    }
}
