package com.brisavik.newbike.presentation.pass.purchase

import android.content.DialogInterface

internal class DialogDismissAction(private val fragment: PurchasePassDetailFragment) : Function1<DialogInterface, Unit> {
    /**
     * The dismissed dialog is ignored, so every dismissal reaches the fragment the same way.
     */
    public override fun invoke(dialog: DialogInterface) {
        this.fragment.onDialogDismissed()
    }
}
