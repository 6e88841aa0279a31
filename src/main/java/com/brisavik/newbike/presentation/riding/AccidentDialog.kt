/*
 * Builds the accident dialog spec, a warning icon and title and then a choice of buttons: a basic
 * bike gets a single confirm button, and any other bike gets cancel plus a destructive force-stop
 * button. The fragment is handed only to the force-stop button, which needs it to end the current
 * trip.
 */
package com.brisavik.newbike.presentation.riding

import app.bike.res.BikeStringIds
import app.dialog.ImageSource
import app.dialog.StandardDialogScope

/**
 * 사고발생 standard dialog spec.
 *
 * basicBike 이면 확인 버튼만, 아니면 취소/강제종료 버튼을 둔다.
 */
internal class AccidentDialog(private val basicBike: Boolean, private val fragment: RidingFragment) : (StandardDialogScope) -> Unit {
    override fun invoke(builder: StandardDialogScope) {
        builder.icon(ImageSource.IconStyle.WarningIcon)
        builder.title(BikeStringIds.bike_riding_accident_occurence_title)
        builder.cancelable(false)
        if (basicBike) {
            builder.message(BikeStringIds.bike_riding_basic_bike_accident_occurence_description)
            builder.positiveButton(AccidentBasicConfirmButton)
        } else {
            builder.message(BikeStringIds.bike_riding_accident_occurence_description)
            builder.negativeButton(AccidentCancelButton)
            builder.positiveButton(AccidentForceStopButton(fragment))
        }
    }
}
