package com.kakao.taxi.ui.home

import com.kakao.t.library.placesearch.ui.widget.LocationInputBox

class ShowImeRunnable(
    private val box: LocationInputBox,
) : Runnable {
    /**
     * The keyboard is requested before focus, and both calls repeat on each run.
     */
    override fun run() {
        box.showIme()
        box.requestFocus()
    }
}
