/*
 * Holds a location and, when the suspend invoke runs, passes it unchanged to the fragment's
 * applyLocation.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Location

private class LocationApplyJob(
    private val f: EditFragment,
    private val location: Location,
) {

    suspend operator fun invoke() {
        f.applyLocation(location)
    }
}
