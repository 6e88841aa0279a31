/*
 * Fills a brand-selection option dialog with the fragment's shared brand adapter and wires its
 * clicks. Picking a brand logs the brand code, stores the brand in the view model, requests
 * regions again and then closes the dialog.
 */
package com.brisavik.newbike.presentation.searchdestination

import analytics3.EventTracker
import app.dialog.OptionDialog
import app.dialog.StandardDialogScope
import app.ride.info.BrandListAdapter
import app.ui.util.dismissSafely
import com.brisavik.newbike.domain.model.Brand

internal class BrandListBuilderLambda(
    private val fragment: SearchDestinationFragment,
    private val dialog: StandardDialogScope
) : Function1<OptionDialog.ListBuilder, Unit> {

    override fun invoke(it: OptionDialog.ListBuilder) {
        // Each invocation installs a new listener bound to this dialog, so clicks close the dialog
        // being built.
        fragment.brandListAdapter.setCallback(object : BrandListAdapter.BrandClickListener {
            override fun clickBrand(brand: Brand) {
                EventTracker.searchDestinationSelectBrandClick(brand.code)
                fragment.viewModel.setBrand(brand)
                fragment.viewModel.requestEmptyRegions()
                dialog.dialog.dismissSafely()
            }
        })
        it.adapter(fragment.brandListAdapter)
    }
}
