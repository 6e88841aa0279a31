package com.brisavik.newbike.presentation.home

import dialog.DialogBuilder
import strings.StringResources

/**
 * Non-destructive later button; its click only logs an analytics event.
 */
internal object LicenseNegativeButton : (DialogBuilder.DialogButtonBuilder) -> Unit {
    override fun invoke(builder: DialogBuilder.DialogButtonBuilder) {
        builder.destructive(false)
        builder.text(StringResources.base_later)
        builder.onClick(LicenseLaterClick)
    }
}
