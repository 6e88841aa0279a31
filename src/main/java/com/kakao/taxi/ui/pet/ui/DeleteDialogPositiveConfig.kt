/*
 * Sets up a dialog's positive button as a destructive action, labelled with the fragment's delete
 * string, that runs onDelete when clicked.
 */
package com.kakao.taxi.ui.pet.ui

import app.dialog.StandardDialogScope
import app.resources8.StringIds as StringResources
internal class DeleteDialogPositiveConfig(
    private val fragment: PetTaxiOptionDetailFragment,
    private val onDelete: () -> Unit
) : Function1<StandardDialogScope.ButtonSpecBuilder, Unit> {

    override fun invoke(positiveButton: StandardDialogScope.ButtonSpecBuilder) {
        positiveButton.destructive(true)
        // The label is read through the fragment, so the fragment must be attached when this runs.
        positiveButton.text(fragment.getString(StringResources.base_history_delete))
        positiveButton.onClick(DeleteButtonClickListener(onDelete))
    }
}
