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
        // All selected and last-used pets are cleared, not just the deleted ones, before the
        // delete request and dismissal.
        fragment.selectedPets = listOf()
        PetTaxiPrefs.lastUsePetsIds = arrayListOf()
        fragment.viewModel.deleteRegisterPetIds(deleteIdsList)
        dialog.dismiss()
    }
}
