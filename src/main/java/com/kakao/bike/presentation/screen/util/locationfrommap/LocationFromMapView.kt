package com.kakao.bike.presentation.screen.util.locationfrommap

import com.kakao.bike.model.api.Coord
import com.kakao.bike.presentation.base.LoadingView
import com.kakao.t.library.locationsearch.model.Pointable

/**
 * What LocationFromMapPresenter asks of the pick-a-place-on-the-map screen.
 */
interface LocationFromMapView : LoadingView {
    fun setCameraPositionChanged(coord: Coord)

    fun setCurrentLocation(coord: Coord)

    fun setLocationFromPointable(pointable: Pointable)

    /** Closes the screen with the picked place (null when none is known). */
    fun finish(coord: Coord?)
}
