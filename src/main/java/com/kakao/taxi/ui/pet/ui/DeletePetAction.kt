/*
 * Forwards the call to the fragment so that it shows its delete-pet dialog.
 */
package com.kakao.taxi.ui.pet.ui

internal class DeletePetAction(private val fragment: PetTaxiOptionDetailFragment): Function0<Unit> {
    override fun invoke() {
        fragment.showDeletePetDialog()
    }
}
