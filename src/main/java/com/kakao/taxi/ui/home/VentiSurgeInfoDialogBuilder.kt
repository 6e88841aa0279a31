/*
 * Shows the given message under the surge-info title with an info icon. The only button is the
 * neutral confirm one, and it has no click handler set here.
 */
package com.kakao.taxi.ui.home

import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import app.resources3.StringResourceIds

internal class VentiSurgeInfoDialogBuilder(
    private val message: String
) : (StandardDialogScope) -> Unit {

    override fun invoke(scope: StandardDialogScope) {
        scope.title(StringResourceIds.taxi_waiting_venti_surge_info_title)
        scope.icon(ImageSource.IconStyle.InfoIcon)
        scope.message(message)
        scope.neutralButton(NeutralConfirmButtonBuilder)
    }
}
