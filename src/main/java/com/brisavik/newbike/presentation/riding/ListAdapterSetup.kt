package com.brisavik.newbike.presentation.riding

import adapters.EmergencyOptionsAdapter
import dialogs.DialogDsl

/**
 * Hands the prepared emergency options adapter to the dialog's list builder.
 */
internal class ListAdapterSetup(private val adapter: EmergencyOptionsAdapter) : Function1<DialogDsl.ListBuilder, Unit> {
    override fun invoke(listBuilder: DialogDsl.ListBuilder): Unit {
        listBuilder.adapter(this.adapter)
    }
}
