/*
 * Suspend combiner that packs an origin and a destination item, either of which may be null, into
 * one Pair.
 */
package com.kakao.taxi.ui.home

internal object PairZipper : suspend (PlaceItem?, PlaceItem?) -> Pair<PlaceItem?, PlaceItem?> {
    override suspend fun invoke(origin: PlaceItem?, destination: PlaceItem?): Pair<PlaceItem?, PlaceItem?> {
        return origin to destination
    }
}
