/*
 * Builds a positive dialog button labelled with the bike question string, and clicking it logs an
 * event and then opens the customer center.
 */
package com.brisavik.newbike.presentation.riding

import app.bike.res.BikeStringIds
import app.dialog.StandardDialogScope

internal class CustomerPositiveButton(
    private val fragment: RidingFragment
) : Function1<StandardDialogScope.ButtonSpecBuilder, Unit> {
    override fun invoke(positiveButton: StandardDialogScope.ButtonSpecBuilder) {
        positiveButton.text(BikeStringIds.bike_question)
        positiveButton.onClick(CustomerCenterClick(fragment))
    }
}
