package com.brisavik.newbike.presentation.home

import ay.DialogBuilder.DialogButtonBuilder
import a20.StringResources

/**
 * A stateless object, so one shared instance configures every license dialog's later button.
 */
internal object LaterButtonConfig : (DialogButtonBuilder) -> Unit {
    override fun invoke(negativeButton: DialogButtonBuilder) {
        negativeButton.destructive(false)
        negativeButton.text(StringResources.base_later)
        negativeButton.onClick(LaterClickListener)
    }
}
