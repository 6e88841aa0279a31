/*
 * Dismisses the passed dialog, then always returns true.
 */
package app.location8

import android.app.Dialog

/**
 * Dismisses the dialog.
 */
internal object CancelDialogAction : (Dialog) -> Boolean {
	override fun invoke(it: Dialog): Boolean {
		it.dismiss()
		return true
	}
}
