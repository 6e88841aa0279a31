/*
 * Handles a list of deleted pet ids. It clears the fragment's selection, removes those ids from
 * the stored last-used list, asks the view model to delete them and marks the detail as loaded.
 */
package com.kakao.taxi.ui.pet.ui

import app.call.session.PetTaxiPrefs
internal class DeletePetIdsLambda(private val fragment: PetTaxiOptionDetailFragment) : (List<Int>) -> Unit
{
    override fun invoke(deleteIdsList: List<Int>)
    {
        fragment.selectedPets = listOf()
        // 마지막 사용 반려동물 삭제 등록
        val lastUsePetIdList = PetTaxiPrefs.lastUsePetsIds.toMutableList()
        val deleteIds = deleteIdsList
            .map { it.toString() }

        // Each id removes one matching stored entry. For example, stored ["1","2"] with delete [2]
        // leaves ["1"].
        deleteIds.forEach { deleteId ->
            lastUsePetIdList.remove(deleteId)
        }
        PetTaxiPrefs.lastUsePetsIds = lastUsePetIdList

        fragment.viewModel.deleteRegisterPetIds(deleteIdsList)
        fragment.isDetailLoaded = true
    }
}
