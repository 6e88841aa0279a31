package com.kakao.taxi.ui.pet.ui

import com.kakao.t.library.placesearch.ui.widget.LocationInputBox

/**
 * Runnable that asks one given location input box to show its soft keyboard when run.
 */
class InputBoxImeRunnable(
    private val box: LocationInputBox
) : Runnable {
    override fun run() {
        box.showIme()
    }
}
