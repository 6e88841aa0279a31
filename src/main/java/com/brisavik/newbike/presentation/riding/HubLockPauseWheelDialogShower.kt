/*
 * A callback whose only effect is logging the hub-lock pause moving-wheel dialog show event.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker

internal object HubLockPauseWheelDialogShower : () -> Unit {

    override fun invoke() {

        EventTracker.ridingHubLockPauseMovingWheelDialogShow()

    }

}
