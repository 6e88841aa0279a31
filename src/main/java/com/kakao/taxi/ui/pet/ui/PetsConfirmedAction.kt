/*
 * Applies a confirmed pet selection: it stores the list on the fragment, saves the pet ids as
 * strings in preferences, reloads the pet list and logs the choice.
 */
package com.kakao.taxi.ui.pet.ui

import app.pet.PetsList as Pet
import app.call.session.PetTaxiPrefs
import app.taxi.tiara.CallEventLogger

internal class PetsConfirmedAction(private val fragment: PetTaxiOptionDetailFragment) : Function1<List<Pet>, Unit> {
    override fun invoke(selectedPetsList: List<Pet>) {
        fragment.selectedPets = selectedPetsList
        PetTaxiPrefs.lastUsePetsIds = selectedPetsList.map { it.id.toString() }.toMutableList()
        fragment.loadPetsList()
        // The "id" field carries the count, not an id; an empty list logs "0" and three pets log
        // "3".
        CallEventLogger.addNewTiaraEventForPet(
            fragment.screenName + "_반려동물_선택",
            mapOf(
                "type" to "yes",
                "id" to (if (selectedPetsList.isEmpty()) "0" else selectedPetsList.size.toString())
            )
        )
    }
}
