/*
 * Maps a Vehicle to its id string.
 */
package com.kakao.parking.presentation.home

import app.links.Vehicle

internal object ItemIdExtractor : (Vehicle) -> String {
    override fun invoke(item: Vehicle) = item.id
}
