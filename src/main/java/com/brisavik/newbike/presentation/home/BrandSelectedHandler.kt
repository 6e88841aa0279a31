/*
 * Reacts to a chosen Brand by logging the click and opening destination search for that brand
 * code, with a location and ban flag fixed at construction.
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.Location
import parking.destination.SearchDestinationArgs

/**
 * Later changes to map or user state do not reach an instance that is already built.
 */
class BrandSelectedHandler(
    private val fragment: HomeFragment,
    private val location: Location,
    private val isUserBanned: Boolean
) : Function1<Brand, Unit> {
    override fun invoke(brand: Brand) {
        EventTracker.searchDestinationSelectBrandClick(brand.code)
        fragment.searchDestinationActivityLauncher.launch(
            SearchDestinationArgs(
                brandCode = brand.code,
                location = location,
                isBanned = isUserBanned
            )
        )
    }
}
