/*
 * Fills a standard dialog with a warning icon, the message and a confirm button, and adds the
 * title only when one is given; a null title skips that call.
 */
package com.kakao.logistics.feature.orderdetail

import app.dialog.ImageSource
import app.dialog.StandardDialogScope

internal class StandardDialogConfigurator(private val title: String?, private val message: String?, private val fragment: OrderDetailMapContainerFragment) : (StandardDialogScope) -> Unit {
    override fun invoke(builder: StandardDialogScope) {
        builder
            .icon(ImageSource.IconStyle.WarningIcon)
        title?.run { builder.title(this) }
        builder
            .message(message)
        builder
            .positiveButton(ConfirmButtonTextConfigurator(fragment))
    }
}
