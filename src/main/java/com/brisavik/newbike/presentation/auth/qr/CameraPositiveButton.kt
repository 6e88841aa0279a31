package com.brisavik.newbike.presentation.auth.qr

import ay.DialogBuilder
import a20.StringResources

/**
 * Camera dialog's positive button, labelled with the generic "set" string.
 */
internal class CameraPositiveButton(private val qrFragment: AuthQRFragment): (DialogBuilder.DialogButtonBuilder) -> Unit {
    override fun invoke(it: DialogBuilder.DialogButtonBuilder) {
        it.text(StringResources.base_general_set)
        // Same destination as the Bluetooth positive click: the app-permission screen.
        it.onClick(CameraSettingsPositiveClick(qrFragment))
    }
}
