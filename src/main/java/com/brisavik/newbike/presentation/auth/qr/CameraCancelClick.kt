package com.brisavik.newbike.presentation.auth.qr

import android.content.DialogInterface

internal class CameraCancelClick(private val qrFragment: AuthQRFragment) : (DialogInterface) -> Unit {
    /**
     * Without camera access, the user is offered manual code entry instead.
     */
    override fun invoke(p1: DialogInterface) = qrFragment.showDirectInputDialog()
}
