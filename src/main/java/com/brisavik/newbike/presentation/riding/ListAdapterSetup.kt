/*
 * Configures a dialog list by installing the given emergency options adapter;
 * EmergencyStandardDialog passes it to the scope's list call.
 */
package com.brisavik.newbike.presentation.riding

import adapters.EmergencyOptionsAdapter
import app.dialog.OptionDialog

internal class ListAdapterSetup(private val adapter: EmergencyOptionsAdapter) : Function1<OptionDialog.ListBuilder, Unit> {
    override fun invoke(listBuilder: OptionDialog.ListBuilder): Unit {
        listBuilder.adapter(this.adapter)
    }
}
