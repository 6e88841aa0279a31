/*
 * Logs a pet-selection analytics event with type "no", named by the fragment's screen name plus a
 * fixed suffix.
 */
package com.kakao.taxi.ui.pet.ui

import app.taxi.tiara.CallEventLogger

internal class NoPetsAction(private val fragment: PetTaxiOptionDetailFragment) : Function0<Unit> {
    override fun invoke() {
        CallEventLogger.addNewTiaraEventForPet(
            fragment.screenName + "_반려동물_선택",
            mapOf("type" to "no")
        )
    }
}
