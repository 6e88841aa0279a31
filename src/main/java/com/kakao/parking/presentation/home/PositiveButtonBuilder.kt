/*
 * Sets up the bills dialog's pay button: its label comes from the pay string resource, and its
 * click starts payment for the selected GarriVex.
 */
package com.kakao.parking.presentation.home

import resources.StringResources
import dialog.DialogBuilder
import com.kakao.parking.data.model.GarriVex
import selection.SelectionAdapter

internal class PositiveButtonBuilder(
    private val selectionAdapter: SelectionAdapter<GarriVex>,
    private val fragment: ParkingHomeFragment
) : (DialogBuilder.DialogButtonBuilder) -> Unit {
    override fun invoke(positiveButton: DialogBuilder.DialogButtonBuilder) {
        // The resource is passed directly, while the cancel button resolves its text through the
        // fragment.
        positiveButton.text(StringResources.parking_season_ticket_bills_pay)
        positiveButton.onClick(
            GarriVexPaymentClickHandler(
                selectionAdapter = selectionAdapter,
                fragment = fragment
            )
        )
    }
}
