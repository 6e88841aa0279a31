/*
 * Click handler that ignores its DialogInterface argument and dismisses the dialog held by the
 * scope.
 */
package app.location8

import android.content.DialogInterface
import app.dialog.StandardDialogScope

internal class DismissAction(private val scope: StandardDialogScope) : (
	DialogInterface
) -> Unit {
	override fun invoke(it: DialogInterface) {
		scope.dialog.dismiss()
	}
}
