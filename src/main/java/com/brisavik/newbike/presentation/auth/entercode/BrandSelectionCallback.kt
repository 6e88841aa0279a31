package com.brisavik.newbike.presentation.auth.entercode

import analytics3.EventTracker
import app.ride.info.BrandListAdapter
import com.brisavik.newbike.domain.model.Brand
import app.dialog.StandardDialogScope
import app.ui.util.dismissSafely

// Logs the selected brand, passes it to the view model and closes the dialog.
internal class BrandSelectionCallback(
    private val fragment: AuthEnterCodeFragment,
    private val dialogScope: StandardDialogScope
) : BrandListAdapter.BrandClickListener {
    override fun clickBrand(brand: Brand) {
        // Only brand.code reaches analytics; the full Brand goes to the view model.
        EventTracker.authBrandSelect(brand.code)
        fragment.viewModel.onBrandChanged(brand)
        // Closed last, so the view model already holds the new brand.
        dialogScope.dialog.dismissSafely()
    }
}
