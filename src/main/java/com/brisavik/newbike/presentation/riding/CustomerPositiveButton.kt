package com.brisavik.newbike.presentation.riding

import resources.StringResources
import dialog.DialogBuilder.DialogButtonBuilder

internal class CustomerPositiveButton(
    private val fragment: RidingFragment
) : Function1<DialogButtonBuilder, Unit> {
    override fun invoke(positiveButton: DialogButtonBuilder) {
        positiveButton.text(StringResources.bike_question)
        // Each call makes a new click handler bound to this fragment for startActivity.
        positiveButton.onClick(CustomerCenterClick(fragment))
    }
}
