package com.kakao.taxi.ui.pet.ui

import android.app.Dialog
import app.call.session.PetTaxiPrefs
internal class ClearDeletedPetsAction(
    private val fragment: PetTaxiOptionDetailFragment,
    private val deleteIdsList: List<Int>,
    private val dialog: Dialog
) : () -> Unit
{
    override fun invoke()
    {
        // All selected pets are cleared and the deleted ones are dropped from the last-used pets
        // before the delete request and dismissal.
        fragment.selectedPets = listOf()
        PetTaxiPrefs.lastUsePetsIds = PetTaxiPrefs.lastUsePetsIds.filterNotTo(arrayListOf()) { it in deleteIdsList.map(Int::toString) }
        fragment.viewModel.deleteRegisterPetIds(deleteIdsList)
        dialog.dismiss()
    }
}
