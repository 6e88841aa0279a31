/*
 * Runs when the safe-message confirm button is clicked: it saves the checkbox choice as the
 * show-dialog preference, then has the fragment share the message with its type.
 */
package com.kakao.taxi.ui.home

import android.content.DialogInterface
import android.widget.CheckBox
import android.widget.CompoundButton
import app.dialog.StandardDialogScope
import app.dialog.ViewIds
import app.call.session.ReassuringMessagePrefs

internal class DoNotShowAgainCheckListener(
    private val scope: StandardDialogScope,
    private val fragment: AfterDispatchingFragment,
    private val message: String,
    private val type: Int
) : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        val button: CompoundButton? = scope.dialog.findViewById<CheckBox>(ViewIds.cb_do_not_show_again)
        // A missing checkbox counts as unchecked, which leaves isShowDialog true.
        val doNotShowAgain = button?.isChecked ?: false
        ReassuringMessagePrefs.isShowDialog = !doNotShowAgain
        fragment.shareSafeMessage(message, type)
    }
}
