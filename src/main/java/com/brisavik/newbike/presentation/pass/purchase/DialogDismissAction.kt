package com.brisavik.newbike.presentation.pass.purchase

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController

internal class DialogDismissAction(private val fragment: PurchasePassDetailFragment) : Function1<DialogInterface, Unit> {
    /**
     * The dismissed dialog is ignored, so every dismissal reaches the fragment the same way.
     */
    public override fun invoke(dialog: DialogInterface) {
        // As the purchase success dialog's confirm does, the screen pops back off the stack.
        this.fragment.findNavController().popBackStack()
    }
}
