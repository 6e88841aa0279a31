package com.brisavik.newbike.presentation.auth.entercode

import analytics3.EventTracker
import androidx.viewbinding.ViewBinding
import brand.BrandAdapter
import com.brisavik.newbike.domain.model.Brand
import app.dialog.StandardDialogScope
import app.rx.disable
import app.ui.util.dismissSafely

class BrandSelectCallback(
    private val fragment: AuthEnterCodeFragment,
    private val dialogBuilder: StandardDialogScope<ViewBinding>
) : BrandAdapter.Callback {
    /**
     * The brand is logged and stored on the view model before the dialog closes. The fragment's
     * button is also disabled here.
     */
    override fun clickBrand(brand: Brand) {
        EventTracker.authBrandSelect(brand.code)
        fragment.viewModel.setBrand(brand)
        val button = fragment.binding.button
        button.disable()
        dialogBuilder.dialog.dismissSafely()
    }
}
