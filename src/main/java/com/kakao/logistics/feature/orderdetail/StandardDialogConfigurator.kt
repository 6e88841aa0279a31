package com.kakao.logistics.feature.orderdetail

import app.rx.DialogBuilder
import dialog.DialogIcons

/**
 * Title is optional; message and confirm button are always applied.
 */
private class StandardDialogConfigurator(private val title: String?, private val message: String?, private val fragment: OrderDetailMapContainerFragment) : (DialogBuilder) -> Unit {
    override fun invoke(builder: DialogBuilder) {
        builder
            .icon(DialogIcons.DialogIconSet.DefaultDialogIcon2)
        // A null title is skipped, so the builder's default title is kept.
        title?.run { builder.title(this) }
        builder
            .message(message)
        builder
            .positiveButton(ConfirmButtonTextConfigurator(fragment))
    }
}
