package com.kakao.parking.presentation.pick

import app.dialog.StandardDialogScope

/**
 * What the pick-in-progress screen's standard dialog says: a title and a message, either of which
 * may be left out.
 */
data class StandardDialogData(
    val title: String?,
    val message: String?,
)

/** Puts [data] into the dialog; without data the dialog keeps its defaults. */
fun StandardDialogScope.setContent(data: StandardDialogData?) {
    data ?: return
    data.title?.let { title(it) } ?: noTitle()
    message(data.message)
}
