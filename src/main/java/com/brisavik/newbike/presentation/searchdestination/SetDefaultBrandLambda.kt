/*
 * Function object that picks a default brand when none is selected yet. It takes the first brand
 * whose code matches the shared view model's brandCode, and first throws if no brand matches.
 */
package com.brisavik.newbike.presentation.searchdestination

import com.brisavik.newbike.domain.model.Brand

private class SetDefaultBrandLambda(private val fragment: SearchDestinationFragment, private val brands: List<Brand>) : Function1<State, Unit> {
    override fun invoke(state: State) {
        if (state.selectBrand == null) {
            val viewModel = fragment.viewModel
            val brand = brands.first { it.code == fragment.sharedViewModel.brandCode }
            viewModel.setBrand(brand)
        }
    }
}
