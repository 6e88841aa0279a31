/*
 * Supplies the filter dialog's list by handing it the fragment's existing type filter adapter.
 */
package com.brisavik.newbike.presentation.home

import app.dialog.OptionDialog

internal class DeviceTypeFilterList(private val fragment: HomeFragment) : (OptionDialog.ListBuilder) -> Unit {
    override fun invoke(listBuilder: OptionDialog.ListBuilder) {
        listBuilder.adapter(fragment.typeFilterAdapter)
    }
}
