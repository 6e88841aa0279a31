package com.kakao.taxi.ui.home

import a20.StringResources
import ay.DialogBuilder

/**
 * Positive button of the pay dialog: its label, and a click that starts the card-connect flow.
 */
class KakaoPayConnectButton(private val dialogBuilder: DialogBuilder, private val fragment: OptionDetailFragment) : (DialogBuilder.DialogButtonBuilder) -> Unit {
    override fun invoke(positiveButton: DialogBuilder.DialogButtonBuilder) {
        positiveButton.text(StringResources.taxi_pay_connect_card_message)
        positiveButton.onClick(KakaoPayConnectConfirmListener(dialogBuilder, fragment))
    }
}
