/*
 * Takes a favorite place and discards it, for slots where the action needs no handling.
 */
package com.kakao.t.library.placesearch.ui.widget

import app.favorite2.FavoritePlace

internal object IgnoreActionConsumer : ((FavoritePlace) -> Unit) {
    override fun invoke(favoritePlace: FavoritePlace) {
        // no-op
    }
}
