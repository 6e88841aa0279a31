/*
 * Skip callback: it logs Tiara type=no on every call, and it reopens pet selection only when the
 * detail was loaded.
 */
package com.kakao.taxi.ui.pet.ui

import app.taxi.tiara.CallEventLogger
internal class PetRegistrationSkipHandler(
    private val fragment: PetTaxiOptionDetailFragment
) : () -> Unit {
    override fun invoke() {
        if (fragment.isDetailLoaded) {
            // The flag is reset first, so a repeated skip won't reopen the dialog.
            fragment.isDetailLoaded = false
            fragment.showPetSelectDialog()
        }
        CallEventLogger.addNewTiaraEventForPet(
            "${fragment.screenName}_반려동물_등록", mapOf("type" to "no")
        )
    }
}
