/*
 * Handles the destination search button. It logs the click and may store a do-not-show-again
 * choice. It then reads the location, ban flag and selectable brands from the view models and
 * opens the brand dialog.
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker
import app.attribution.getFallbackErrorString
import com.airbnb.mvrx.withState
import presentation.home.showBrandSelectDialog

class SearchButtonClickListener(
    private val fragment: HomeFragment,
) : Function1<Boolean, Unit> {
    override fun invoke(doNotLookAgain: Boolean) {
        EventTracker.searchDestinationSearchSearchButtonClick()
        if (doNotLookAgain) {
            EventTracker.searchDestinationSearchGuideNoMoreShowClick()
            fragment.homeViewModel.requestSetDoNotLookAgainDestinationSearchGuide()
        }

        // A missing current location falls back to HomeFragment.defaultLocation, so the dialog
        // listener always gets a location.
        val location = withState(fragment.homeMapViewModel, CurrentLocationMapper) ?: HomeFragment.defaultLocation
        val isUserBanned = withState(fragment.homeViewModel, UserBanChecker)
        val brands = withState(fragment.homeViewModel, SelectableBrandListProvider)

        // Null brands mean no list is held yet. The code asks for the list again and shows the
        // fallback error toast in place of the dialog.
        if (brands != null) {
            fragment.showBrandSelectDialog(
                brands,
                BrandSelectedListener(fragment, location, isUserBanned),
            )
        } else {
            fragment.homeViewModel.requestSelectableBrands()
            fragment.showToast(fragment.requireContext().getFallbackErrorString())
        }
    }
}
