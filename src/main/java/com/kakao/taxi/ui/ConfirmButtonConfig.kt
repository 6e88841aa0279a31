/*
 * Configures a button with the confirm label; clicking it runs the supplied callback through
 * ConfirmClickListener, and that listener does not dismiss the dialog itself.
 */
package com.kakao.taxi.ui

import app.dialog.StandardDialogScope.ButtonSpecBuilder
import app.resources3.StringResourceIds

internal class ConfirmButtonConfig(private val onConfirm: () -> Unit) : Function1<ButtonSpecBuilder, kotlin.Unit> {
    override fun invoke(buttonSpecBuilder: ButtonSpecBuilder) {
        buttonSpecBuilder.text(StringResourceIds.taxi_confirm)
        buttonSpecBuilder.onClick(ConfirmClickListener(onConfirm))
    }
}
