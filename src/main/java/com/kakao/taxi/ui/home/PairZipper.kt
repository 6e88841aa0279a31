package com.kakao.taxi.ui.home

internal object PairZipper : suspend (PlaceItem?, PlaceItem?) -> Pair<PlaceItem?, PlaceItem?> {
    override suspend fun invoke(p1: PlaceItem?, p2: PlaceItem?): Pair<PlaceItem?, PlaceItem?> {
        // Both values are kept as given; either side may be null.
        return p1 to p2
    }
}
