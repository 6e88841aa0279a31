package com.kakao.taxi.ui.pet.ui

import app.taxi.tiara.CallEventLogger as TiaraTracker2

/**
 * Only records a tracking event; the pet selection is left untouched.
 */
internal class NoPetsAction(private val fragment: PetTaxiOptionDetailFragment) : Function0<Unit> {
    override fun invoke() {
        TiaraTracker2.addNewTiaraEventForPet(
            fragment.screenName + "_반려동물_선택",
            mapOf("type" to "no")
        )
    }
}
