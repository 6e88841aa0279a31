/*
 * Confirm callback: registers the pet with its name, kind and size, then logs a Tiara type=yes
 * event.
 */
package com.kakao.taxi.ui.pet.ui

import app.taxi.tiara.CallEventLogger
internal class PetRegistrationConfirmHandler(
    private val fragment: PetTaxiOptionDetailFragment
) : (String, String, String) -> Unit {
    override fun invoke(name: String, kind: String, size: String) {
        // PetRegistrationSkipHandler checks this flag to decide whether to reopen the pet select
        // dialog.
        fragment.isDetailLoaded = true
        fragment.viewModel.registerPet(name, kind, size)
        CallEventLogger.addNewTiaraEventForPet(
            "${fragment.screenName}_반려동물_등록", mapOf("type" to "yes")
        )
    }
}
