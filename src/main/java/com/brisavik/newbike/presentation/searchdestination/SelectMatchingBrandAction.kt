/*
 * From a brand list, selects the brand whose code matches the fragment's argument, but only while
 * the state has no brand selected.
 */
package com.brisavik.newbike.presentation.searchdestination

import com.brisavik.newbike.domain.model.Brand

internal class SelectMatchingBrandAction(
    private val fragment: SearchDestinationFragment,
    private val brands: List<Brand>
) : Function1<ReturnZoneState, Unit> {

    override fun invoke(state: ReturnZoneState) {
        if (state.selectBrand == null) {
            fragment.viewModel.setBrand(
                brands.first {
                    it.code == fragment.args.brandCode
                }
            )
        }
    }
}
