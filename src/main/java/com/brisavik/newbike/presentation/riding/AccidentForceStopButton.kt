/*
 * Configures the accident dialog's force-stop button as destructive, labels it with the
 * emergency-stop string, and wires its click to AccidentForceStopClick, which receives the same
 * fragment.
 */
package com.brisavik.newbike.presentation.riding

import app.bike.res.BikeStringIds
import app.dialog.StandardDialogScope

/**
 * 사고발생 dialog — POSITIVE_BUTTON (강제종료)
 */
internal class AccidentForceStopButton(private val fragment: RidingFragment) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.destructive(true)
        builder.text(BikeStringIds.bike_emergency_stop)
        builder.onClick(AccidentForceStopClick(fragment))
    }
}
