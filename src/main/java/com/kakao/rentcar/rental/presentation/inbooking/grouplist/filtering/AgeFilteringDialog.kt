/*
 * Shows a bottom sheet holding a Compose age picker that opens on the given minimum driver age.
 * Choosing an age first passes it to the callback and then dismisses the sheet.
 */
package com.kakao.rentcar.rental.presentation.inbooking.grouplist.filtering

import age.filter.ui.AgeFilteringDialogScreen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.renbeza.createRenbezaComposeView
import app.dialog.StyleIds
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.kakao.rentcar.rental.domain.entity.DriverMinAge

/**
 * The callback defaults to a no-op, so a dialog built without one only closes on selection.
 */
class AgeFilteringDialog(
    private val initialDriverMinAge: DriverMinAge,
    private val onAgeSelectChanged: (DriverMinAge) -> Unit = {}
) : BottomSheetDialogFragment() {
    override fun getTheme() = StyleIds.Theme_Dialog

    // The view is built by createRenbezaComposeView, not inflated from a layout.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createRenbezaComposeView {
        AgeFilteringDialogScreen(
            initialDriverMinAge = initialDriverMinAge,
            onAgeSelected = {
                onAgeSelectChanged(it)
                dismiss()
            }
        )
    }

    companion object {
        const val TAG = "AgeFilteringDialog"
    }
}
