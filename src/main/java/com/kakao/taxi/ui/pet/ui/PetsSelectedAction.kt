package com.kakao.taxi.ui.pet.ui

import app.pet.PetsList as Pet

internal class PetsSelectedAction(private val fragment: PetTaxiOptionDetailFragment) : Function1<List<Pet>, Unit> {
    override fun invoke(selectedPetsList: List<Pet>) {
        fragment.isDetailLoaded = true
        // The selection is replaced only when more than one pet is already held; the dialog shows
        // regardless.
        if (fragment.selectedPets.size > 1) {
            fragment.selectedPets = selectedPetsList
        }
        fragment.showPetDialog()
    }
}
