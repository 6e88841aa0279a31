/*
 * Button spec callback that enables or disables a dialog's positive button using the flag fixed at
 * construction.
 */
package app.dialog4

import app.dialog.StandardDialogScope

class SetPositiveButtonEnabled(private val enabled: Boolean) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(positiveButton: StandardDialogScope.ButtonSpecBuilder) {
        positiveButton.enabled(enabled)
    }
}
