/*
 * Reports a clear-button click for the given Stop type to the injected PlaceTiara instance.
 */
package com.kakao.splyt.presentation.call

import app.model.Stop

internal class ValueClearButtonClickReference(private val placeTiara: TelveLin.PlaceTiara) : (Stop) -> Unit {
    override fun invoke(type: Stop) {
        placeTiara.onValueClearButtonClick(type)
    }
}
