/*
 * Focuses the fragment's origin input box, then shows the soft keyboard for it.
 */
package com.kakao.taxi.ui.home

private class FocusOriginRunnable(
    private val fragment: EditFragment
) : Runnable {
    override fun run() {
        fragment.binding.origin.run {
            requestFocus()
            showIme()
        }
    }
}
