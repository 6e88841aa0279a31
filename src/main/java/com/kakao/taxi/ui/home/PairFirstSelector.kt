/*
 * Returns the first PlaceItem of a pair and ignores the second.
 */
package com.kakao.taxi.ui.home

internal class PairFirstSelector {
    suspend fun select(pair: Pair<PlaceItem, PlaceItem>): PlaceItem = pair.first
}
