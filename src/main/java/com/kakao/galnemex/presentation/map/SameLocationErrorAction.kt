/*
 * Handles a same-location error by clearing one location input: origin when the error's expanded
 * bottom sheet targets Origin, and drop-off for any other target.
 */
package com.kakao.galnemex.presentation.map

import com.kakao.t.library.core.model.SearchTarget
import app.booking.model2.LocationState
import com.kakao.gtrip.presentation.map.MapFragment

internal class SameLocationErrorAction(
    private val exception: Throwable,
    private val fragment: MapFragment
) : () -> Unit {

    override operator fun invoke() {
        // The exception must be a SameLocationException whose sheet is ExpandedLocation, or a cast
        // throws ClassCastException.
        val errorBottomSheetState = (exception as SameLocationException).bottomSheet as LocationState.ExpandedLocation
        if (errorBottomSheetState.searchTarget == SearchTarget.Origin) {
            fragment.binding4.layoutMapLocation.origin.setInputText("")
        } else {
            fragment.binding4.layoutMapLocation.dropOff.setInputText("")
        }
    }
}
