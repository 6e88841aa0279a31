package com.brisavik.newbike.presentation.home

import parking.destination.SearchDestinationArgs
import presentation.home.BikeDialogs
import errors.getFallbackErrorString
import app.mavericks.StateHelper

/**
 * Runs against a HomeState snapshot when the destination search button is tapped.
 */
class DestinationSearchHandler(private val fragment: HomeFragment) : (HomeState) -> Unit {
    override fun invoke(state: HomeState) {
        // Until the user opts out of the guide, only the guide dialog shows, and its handlers
        // carry the flow on.
        if (state.doNotLookAgainDestinationSearchGuide.not()) {
            BikeDialogs.showDestinationSearchGuideDialog(
                fragment,
                DestinationGuideConfirmHandler(fragment),
                DestinationGuideDismissHandler(fragment)
            )
        } else {

            val device = StateHelper.withState(fragment.homeViewModel, SelectedDeviceSelector)
            // Falls back to the fragment's default location, so search always gets a position.
            val currentLocation =
                StateHelper.withState(fragment.homeMapViewModel, CurrentLocationSelector)
                    ?: HomeFragment.defaultLocation
            val isUniversity =
                StateHelper.withState(fragment.homeViewModel, DestinationSearchFlagSelector)

            // Search launches only when a device is selected; its brand code sets the model type.
            device?.let {
                val args = SearchDestinationArgs(
                    modelType = it.brand.code,
                    currentLocation = currentLocation,
                    isUniversity = isUniversity
                )
                fragment.searchDestinationActivityLauncher.launch(args)
            }

            val brands = StateHelper.withState(fragment.homeViewModel, SelectableBrandsSelector)
            if (brands != null) {

                BikeDialogs.showBrandSelectDialog(
                    fragment,
                    brands,
                    BrandSelectedHandler(fragment, currentLocation, isUniversity)
                )
            } else {
                // With no brands loaded, brands are requested again and a generic error toast is
                // shown.
                fragment.homeViewModel.requestSelectableBrands()
                fragment.showToast(getFallbackErrorString(fragment.requireContext()))
            }
        }
    }

}
