/*
 * Hands a location update to recenterIfMoved and suspends until that call finishes.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Location

internal suspend fun EditFragment.handleLocationIfChanged(location: Location) {
    recenterIfMoved(location)
}
