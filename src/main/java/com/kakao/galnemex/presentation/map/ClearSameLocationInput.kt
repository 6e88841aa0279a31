/*
 * Clears one location input after a same-location error. It reads which field was being searched
 * from the exception's bottom sheet state and blanks either the origin or the drop-off input text
 * on the fragment's location layout.
 */
package com.kakao.galnemex.presentation.map

import app.booking.model2.LocationState
import com.kakao.gtrip.presentation.map.MapFragment
import com.kakao.t.library.core.model.SearchTarget

internal class ClearSameLocationInput(val exception: Throwable,
                             val fragment: MapFragment) :
    () -> Unit {
    override fun invoke() {
        // Precondition: the exception must be a SameLocationException whose bottomSheet is an
        // ExpandedLocation, otherwise a cast throws ClassCastException. Any target other than
        // Origin falls to the drop-off branch.
        if (((exception as SameLocationException).bottomSheet as LocationState.ExpandedLocation).searchTarget == SearchTarget.Origin) {
            fragment.binding4.layoutMapLocation.origin.setInputText("")
        } else {
            fragment.binding4.layoutMapLocation.dropOff.setInputText("")
        }
    }
}
