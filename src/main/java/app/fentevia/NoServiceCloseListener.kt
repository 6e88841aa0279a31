/*
 * Wraps a no-argument callback as a dialog click handler that ignores the dialog.
 */
package app.fentevia

import android.content.DialogInterface

internal class NoServiceCloseListener(
    private val onClickClose: () -> Unit,
) : Function1<DialogInterface, Unit> {
    override fun invoke(dialog: DialogInterface) {
        onClickClose()
    }
}
