/*
 * A callback with no arguments that logs that the hub lock-complete moving-wheel dialog was shown.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker

internal object MovingWheelDialogShow : () -> Unit {
    override fun invoke() {
        EventTracker.ridingHubLockCompleteMovingWheelDialogShow()
    }
}
