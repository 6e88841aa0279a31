package com.kakao.t.presentation.home.biz

import alert.DialogBuilder
import android.app.Dialog
import resource.StringResources

internal class ConfirmDialogConfigurator(
    private val dialog: Dialog
) : (DialogBuilder) -> Unit {

    /**
     * Adds only a confirm button, and clicking it dismisses the dialog passed in.
     */
    override fun invoke(builder: DialogBuilder) {
        builder.positiveButton {
            text(StringResources.base_confirm)
            onClick {
                dialog.dismiss()
            }
        }
    }
}
