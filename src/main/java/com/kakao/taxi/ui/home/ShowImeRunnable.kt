package com.kakao.taxi.ui.home

import com.kakao.t.library.placesearch.ui.widget.LocationInputBox

/**
 * Runnable that shows the keyboard for a given location input box, or else for a fragment's
 * waypoint box. In the fragment's case, it also moves any pending text into the waypoint input.
 */
class ShowImeRunnable private constructor(
    private val fragment: ReservationEditFragment?,
    private val box: LocationInputBox?,
) : Runnable {

    constructor(fragment: ReservationEditFragment) : this(fragment, null)

    /** The input box's form: the keyboard is requested before focus, and both repeat on each run. */
    constructor(box: LocationInputBox) : this(null, box)

    override fun run() {
        if (box != null) {
            box.showIme()
            box.requestFocus()
            return
        }
        // With neither a box nor a fragment, the run does nothing.
        val fragment = fragment ?: return
        fragment.binding!!.waypoint.showIme()
        // pendingText is cleared after it is set, so a later run does not insert it again.
        if (fragment.pendingText.isNotEmpty()) {
            fragment.binding!!.waypoint.setInputText(fragment.pendingText)
            fragment.pendingText = ""
        }
    }
}
