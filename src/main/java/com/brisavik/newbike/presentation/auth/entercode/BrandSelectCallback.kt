package com.brisavik.newbike.presentation.auth.entercode

import analytics3.EventTracker
import app.ride.info.BrandListAdapter
import com.brisavik.newbike.domain.model.Brand
import app.dialog.StandardDialogScope
import app.ui.util.dismissSafely

class BrandSelectCallback(
    private val fragment: AuthEnterCodeFragment,
    private val dialogBuilder: StandardDialogScope
) : BrandListAdapter.BrandClickListener {
    /**
     * The brand is logged and stored on the view model before the dialog closes. The fragment's
     * button is also disabled here.
     */
    override fun clickBrand(brand: Brand) {
        EventTracker.authBrandSelect(brand.code)
        fragment.viewModel.onBrandChanged(brand)
        // The code is emptied with the brand change, which leaves the fragment's button disabled.
        fragment.resetCodeInput()
        dialogBuilder.dialog.dismissSafely()
    }
}
