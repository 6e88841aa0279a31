package com.kakao.logistics.feature.orderdetail

import dialog.DialogBuilder.DialogButtonBuilder
import resources.StringResources

/**
 * Labels the dialog's positive button with the shared confirm string.
 */
private class ConfirmButtonTextConfigurator(private val fragment: OrderDetailMapContainerFragment) : (DialogButtonBuilder) -> Unit {
    override fun invoke(builder: DialogButtonBuilder) {
        // getString needs the fragment attached, or it throws IllegalStateException.
        builder.text(
            fragment.getString(StringResources.base_confirm)
        )
    }
}
