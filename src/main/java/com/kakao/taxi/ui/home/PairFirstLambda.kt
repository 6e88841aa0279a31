/*
 * Suspending selector that returns the first PlaceItem of a pair and ignores the second.
 */
package com.kakao.taxi.ui.home

internal class PairFirstLambda(
) : suspend (Pair<PlaceItem, PlaceItem>) -> PlaceItem {
    override suspend fun invoke(pair: Pair<PlaceItem, PlaceItem>): PlaceItem = pair.first
}
