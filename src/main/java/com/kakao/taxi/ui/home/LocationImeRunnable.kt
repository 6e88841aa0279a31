/*
 * Runnable that opens the soft keyboard on the given location input box.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.placesearch.ui.widget.LocationInputBox

class LocationImeRunnable(
    private val box: LocationInputBox
) : Runnable {

    override fun run() {
        box.showIme()
    }

}
