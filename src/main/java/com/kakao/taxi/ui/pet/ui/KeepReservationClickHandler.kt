/*
 * Dialog tap handler that only logs Tiara type=keep, under the same event name that
 * CancelReservationClickHandler uses for type=stop.
 */
package com.kakao.taxi.ui.pet.ui

import android.content.DialogInterface
import app.taxi.tiara.CallEventLogger
internal class KeepReservationClickHandler(
    private val fragment: PetTaxiOptionDetailFragment
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        CallEventLogger.addNewTiaraEventForPet(
            "${fragment.screenName}_예약그만하기_선택", mapOf("type" to "keep")
        )
    }
}
