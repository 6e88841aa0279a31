/*
 * Handles the pay button click by reading the adapter's current selection and, if there is one,
 * launching the GarriVex payment screen with the selected item's data.
 */
package com.kakao.parking.presentation.home

import android.content.DialogInterface
import com.kakao.parking.data.model.GarriVex
import com.kakao.parking.presentation.garrivex.GarriVexPaymentFragment
import selection.SelectionAdapter

internal class GarriVexPaymentClickHandler(
    private val selectionAdapter: SelectionAdapter<GarriVex>,
    private val fragment: ParkingHomeFragment
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        // With no selected item the click starts nothing.
        selectionAdapter.selectionItem
            ?.let { selectionItem ->
                launchToPayment(fragment, selectionItem.selfData)
            }
    }

    private fun launchToPayment(fragment: ParkingHomeFragment, garriVex: GarriVex) {
        // The result handler reloads season tickets whatever result comes back.
        fragment.activityLauncher.launch(
            GarriVexPaymentFragment.newIntent(
                fragment.requireActivity(),
                garriVex
            ), GarriVexPaymentResultHandler(fragment)
        )
    }
}
