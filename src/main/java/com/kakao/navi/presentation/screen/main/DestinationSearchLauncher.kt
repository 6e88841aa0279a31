/*
 * Opens the category place search to pick a destination, using the activity's recommended category
 * and the NAVI product code.
 */
package com.kakao.navi.presentation.screen.main

import com.kakao.t.library.core.model.Location
import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.t.library.locationsearch.model.LocationTarget
import app.navigation.CategorySearchContract

internal class DestinationSearchLauncher(
    private val activity: MainActivity
) : (Coordinate?) -> Unit {
    override fun invoke(coordinate: Coordinate?) {
        // A null coordinate gives a null location, so the search launches without a location.
        val location = coordinate?.let { Location(lat = it.latitude, lng = it.longitude) }
        activity.placeLauncher.launch(CategorySearchContract.Arg(
            category = activity.recommandCategory,
            target = LocationTarget.DESTINATION,
            productCode = "NAVI",
            location = location
        ))
    }
}
