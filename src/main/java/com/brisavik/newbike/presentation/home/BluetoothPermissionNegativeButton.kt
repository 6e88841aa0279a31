package com.brisavik.newbike.presentation.home

import dialog.DialogBuilder
import strings.StringResources

/**
 * Cancel pops back to the bike home destination through PopBackClick.
 */
internal class BluetoothPermissionNegativeButton(private val fragment: HomeFragment) : (DialogBuilder.DialogButtonBuilder) -> Unit {
    override fun invoke(builder: DialogBuilder.DialogButtonBuilder) {
        builder.text(StringResources.base_cancel)
        builder.onClick(PopBackClick(fragment))
    }
}
