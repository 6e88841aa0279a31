/*
 * Fills a standard dialog for a failed hub-lock completion with an info icon, the failure title, a
 * positive button and no cancel, and runs the given callback once it shows.
 */
package com.brisavik.newbike.presentation.riding

import android.content.DialogInterface
import app.bike.res.BikeStringIds
import app.dialog.ImageSource
import app.dialog.StandardDialogScope

class HubLockFailDialogBuilder(
    private val onShow: () -> Unit
) : (StandardDialogScope) -> Unit {

    override fun invoke(scope: StandardDialogScope) {
        scope.icon(ImageSource.IconStyle.InfoIcon)
        scope.title(BikeStringIds.bike_riding_hublock_complete_fail_message)
        scope.positiveButton(confirmButtonConfig)
        scope.cancelable(false)
        scope.dialog.setOnShowListener { onDialogShown(onShow, it) }
    }

    private companion object {
        /**
         * The dialog handle is ignored; only the callback runs.
         */
        private fun onDialogShown(onShow: () -> Unit, dialog: DialogInterface) {
            onShow()
        }
    }
}
