/*
 * Configures a standard dialog with a single confirm button that dismisses the given dialog when
 * tapped.
 */
package com.kakao.t.presentation.home.biz

import app.dialog.StandardDialogScope
import android.app.Dialog
import app.resources8.StringIds

internal class ConfirmDialogConfigurator(
    private val dialog: Dialog
) : (StandardDialogScope) -> Unit {

    override fun invoke(builder: StandardDialogScope) {
        builder.positiveButton {
            text(StringIds.base_confirm)
            onClick {
                // Dismisses the instance captured at construction, not the dialog being built.
                dialog.dismiss()
            }
        }
    }
}
