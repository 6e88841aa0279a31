/*
 * On each layout pass, tells the map controller to keep its compass above this composable's bounds
 * in the root.
 */
package com.brisavik.newbike.presentation.searchdestination

import android.graphics.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot

internal class CompassPositionLambda(
    private val fragment: SearchDestinationFragment
) : Function1<LayoutCoordinates, Unit> {

    override fun invoke(it: LayoutCoordinates) {
        fragment.mapController.setCompassOnTopOf(
            it.boundsInRoot().run {
                // toInt truncates toward zero, so bounds of 10.7 to 200.9 become a Rect from 10 to
                // 200.
                Rect(
                    left.toInt(),
                    top.toInt(),
                    right.toInt(),
                    bottom.toInt()
                )
            },
            0
        )
    }
}
