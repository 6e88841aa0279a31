/*
 * Anchors the map logo to this composable's bottom edge in root coordinates: a node at y 100 with
 * height 50 gives 150.
 */
package com.brisavik.newbike.presentation.searchdestination

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot

internal class MapLogoPositionLambda(
    private val fragment: SearchDestinationFragment
) : Function1<LayoutCoordinates, Unit> {

    override fun invoke(it: LayoutCoordinates) {
        fragment.mapController.placeKakaoMapLogo(
            it.positionInRoot().y + it.size.height
        )
    }
}
