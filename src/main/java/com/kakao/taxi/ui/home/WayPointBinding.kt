/*
 * Adapts a place-item callback so each item becomes a waypoint in the view model.
 */
package com.kakao.taxi.ui.home

internal class WayPointBinding(private val receiver: HomeSearchViewModel) : (PlaceItem) -> Unit {
    override fun invoke(data: PlaceItem) {
        receiver.setWayPoint(data)
    }
}
