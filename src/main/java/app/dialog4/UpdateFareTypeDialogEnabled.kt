/*
 * Toggles the fare-type dialog's positive button, doing nothing while CallDialogs.fareTypeDialog
 * is null.
 */
package app.dialog4

import app.dialog.update

object UpdateFareTypeDialogEnabled : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        CallDialogs.fareTypeDialog?.run {
            update(UpdatePositiveButtonEnabled(enabled))
        }
    }
}
