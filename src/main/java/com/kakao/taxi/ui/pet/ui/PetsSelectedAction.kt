package com.kakao.taxi.ui.pet.ui

import app.pet.PetsList as Pet

internal class PetsSelectedAction(private val fragment: PetTaxiOptionDetailFragment) : Function1<List<Pet>, Unit> {
    override fun invoke(selectedPetsList: List<Pet>) {
        fragment.isDetailLoaded = true
        // The selection is replaced only when the dialog's list has more than one pet; the dialog
        // shows regardless.
        if (selectedPetsList.size > 1) {
            fragment.selectedPets = selectedPetsList
        }
        fragment.showPetDialog()
    }
}
