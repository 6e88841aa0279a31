/*
 * Converts both places of a pair to LocationItems, leaving a null side null rather than converting
 * it.
 */
package com.kakao.taxi.ui.home

import com.kakao.taxi.model.LocationItem

private object ToLocationItemPair : (Pair<PlaceItem?, PlaceItem?>) -> Pair<LocationItem?, LocationItem?> {
    override fun invoke(pair: Pair<PlaceItem?, PlaceItem?>): Pair<LocationItem?, LocationItem?> {
        return pair.first?.toLocationItem() to pair.second?.toLocationItem()
    }
}
