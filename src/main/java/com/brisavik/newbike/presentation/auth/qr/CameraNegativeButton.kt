package com.brisavik.newbike.presentation.auth.qr

import ay.DialogBuilder
import a20.StringResources

/**
 * Camera dialog's negative button, labelled with the shared cancel string.
 */
internal class CameraNegativeButton(private val qrFragment: AuthQRFragment) : (DialogBuilder.DialogButtonBuilder) -> Unit {
    override fun invoke(it: DialogBuilder.DialogButtonBuilder) {
        it.text(StringResources.base_cancel)
        // Cancelling falls back to typing the code instead of scanning.
        it.onClick(CameraCancelClick(qrFragment))
    }
}
