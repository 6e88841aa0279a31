package com.kakao.taxi.ui.home

internal class PairFirstLambda(
) : suspend (Pair<LocationSource, LocationSource>) -> LocationSource {
    /**
     * Keeps only the first source of the pair and drops the second.
     */
    override suspend fun invoke(pair: Pair<LocationSource, LocationSource>): LocationSource = pair.first
}
