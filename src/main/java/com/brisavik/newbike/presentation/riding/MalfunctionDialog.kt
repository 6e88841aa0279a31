/*
 * Builds the non-cancelable malfunction dialog with a fixed warning icon and title. The body text
 * comes from the caller's messageId, so a single spec serves several different malfunction
 * wordings.
 */
package com.brisavik.newbike.presentation.riding

import app.bike.res.BikeStringIds
import app.dialog.ImageSource
import app.dialog.StandardDialogScope

/**
 * 차량고장 standard dialog spec. 본문은 messageId 로 전달된다.
 */
internal class MalfunctionDialog(private val messageId: Int) : (StandardDialogScope) -> Unit {
    override fun invoke(builder: StandardDialogScope) {
        builder.icon(ImageSource.IconStyle.WarningIcon)
        builder.title(BikeStringIds.bike_riding_malfunctioned_vehicle_title)
        builder.message(messageId)
        builder.cancelable(false)
        builder.positiveButton(MalfunctionConfirmButton)
    }
}
