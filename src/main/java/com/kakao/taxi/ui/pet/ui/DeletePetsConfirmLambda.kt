/*
 * Takes a dialog and the ids to delete, then asks the fragment for a delete confirmation that runs
 * ClearDeletedPetsAction.
 */
package com.kakao.taxi.ui.pet.ui

import android.app.Dialog

internal class DeletePetsConfirmLambda(private val fragment: PetTaxiOptionDetailFragment) : (Dialog, List<Int>) -> Unit
{
    override fun invoke(dialog: Dialog, deleteIdsList: List<Int>)
    {
        fragment.showDeleteDialog(ClearDeletedPetsAction(fragment, deleteIdsList, dialog))
    }
}
