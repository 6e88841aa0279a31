/*
 * Passes the given location to the fragment's recenterIfMoved.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Location

private suspend fun UpdateLocationCoroutine(fragment: EditFragment, location: Location) {
    fragment.recenterIfMoved(location)
}
