/*
 * Configures the season ticket bills dialog with a title, a pay button that starts payment for the
 * selected GarriVex, and a cancel button.
 */
package com.kakao.parking.presentation.home

import resources.StringResources
import dialog.DialogBuilder
import com.kakao.parking.data.model.GarriVex
import selection.SelectionAdapter

internal class GarriVexBillsDialogBuilder(
    private val selectionAdapter: SelectionAdapter<GarriVex>,
    private val fragment: ParkingHomeFragment
) : (DialogBuilder) -> Unit {
    override fun invoke(dialogBuilder: DialogBuilder) {
        dialogBuilder.title(StringResources.parking_season_ticket_bills_popup_title)

        // The pay button gets the same selection adapter, so a click reads whichever item is
        // selected at click time.
        dialogBuilder.positiveButton(
            PositiveButtonBuilder(
                selectionAdapter = selectionAdapter,
                fragment = fragment
            )
        )

        // The cancel button only sets its text.
        dialogBuilder.negativeButton(
            NegativeButtonBuilder(
                fragment = fragment
            )
        )
    }
}
