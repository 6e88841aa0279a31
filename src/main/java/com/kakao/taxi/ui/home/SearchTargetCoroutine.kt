/*
 * Applies the given favorite place as the selection for the fragment's current search target.
 * Unlike the history handler, it logs no analytics event.
 */
package com.kakao.taxi.ui.home

import app.favorite2.FavoritePlace
import kotlinx.coroutines.CoroutineScope

internal class SearchTargetCoroutine(
    private val fragment: SearchFragment,
    private val favorite: FavoritePlace
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.applySelection(PlaceItem.FavoritePlaceItem(favorite), fragment.searchTarget())
    }
}
