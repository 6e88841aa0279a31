/*
 * Sets up a dialog's positive button with the connect-card label and a listener that saves the
 * do-not-show-again choice and starts the KakaoPay intent.
 */
package com.kakao.taxi.ui.home

import app.resources8.StringIds as StringResources
import app.dialog.StandardDialogScope
class KakaoPayConnectButton(private val dialogBuilder: StandardDialogScope, private val fragment: OptionDetailFragment) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    /**
     * The dialog scope is handed to the listener so that it can read the checkbox when clicked.
     */
    override fun invoke(positiveButton: StandardDialogScope.ButtonSpecBuilder) {
        positiveButton.text(StringResources.taxi_pay_connect_card_message)
        positiveButton.onClick(KakaoPayConnectConfirmListener(dialogBuilder, fragment))
    }
}
