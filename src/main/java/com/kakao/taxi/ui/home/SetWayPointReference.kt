/*
 * Forwards each PlaceItem it receives to setWayPoint on the given HomeSearchViewModel.
 */
package com.kakao.taxi.ui.home

private class SetWayPointReference(private val receiver: HomeSearchViewModel) : Function1<PlaceItem, Unit> {
    override fun invoke(placeItem: PlaceItem) {
        receiver.setWayPoint(placeItem)
    }
}
