/*
 * Pairs the two nullable selections as given; a null side stays null.
 */
package com.kakao.taxi.ui.home

private class ZipSearchSelections {
    suspend operator fun invoke(
            departure: PlaceItem?,
            destination: PlaceItem?
    ): Pair<PlaceItem?, PlaceItem?> {
        return departure to destination
    }
}
