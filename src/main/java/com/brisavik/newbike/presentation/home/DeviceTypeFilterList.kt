package com.brisavik.newbike.presentation.home

import dialog.DialogDsl

/**
 * Backs the dialog list with the fragment's type filter adapter instance.
 */
internal class DeviceTypeFilterList(private val fragment: HomeFragment) : (DialogDsl.ListBuilder) -> Unit {
    override fun invoke(listBuilder: DialogDsl.ListBuilder) {
        listBuilder.adapter(fragment.typeFilterAdapter)
    }
}
