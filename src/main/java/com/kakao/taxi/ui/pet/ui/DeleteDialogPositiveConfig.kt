package com.kakao.taxi.ui.pet.ui

import dialog.DialogBuilder
import resources.StringResources

/**
 * Marks the positive button destructive, labels it delete, and runs onDelete when tapped.
 */
internal class DeleteDialogPositiveConfig(
    private val fragment: PetTaxiOptionDetailFragment,
    private val onDelete: () -> Unit
) : Function1<DialogBuilder.DialogButtonBuilder, Unit> {

    override fun invoke(positiveButton: DialogBuilder.DialogButtonBuilder) {
        positiveButton.destructive(true)
        positiveButton.text(fragment.getString(StringResources.base_history_delete))
        positiveButton.onClick(DeleteButtonClickListener(onDelete))
    }
}
