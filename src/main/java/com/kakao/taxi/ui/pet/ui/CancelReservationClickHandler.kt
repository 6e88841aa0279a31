package com.kakao.taxi.ui.pet.ui

import android.content.DialogInterface
import app.taxi.tiara.CallEventLogger
/**
 * Emits Tiara `type=stop`, clears `dialogMessage` when `clearMessage` is set,
 * then hides the bottom panel.
 */
internal class CancelReservationClickHandler(
    private val fragment: PetTaxiOptionDetailFragment,
    private val clearMessage: Boolean
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        // Logged first, before any state change, whichever branch runs.
        CallEventLogger.addNewTiaraEventForPet(
            "${fragment.screenName}_예약그만하기_선택", mapOf("type" to "stop")
        )
        // Both branches hide the panel. clearMessage only decides whether dialogMessage is dropped
        // first.
        if (clearMessage) {
            fragment.dialogMessage = null
            fragment.hideBottomPanel()
        } else {
            fragment.hideBottomPanel()
        }
    }
}
