/*
 * Click listener that ignores the clicked view and opens the fragment's vehicle editor.
 */
package com.kakao.t.presentation.home.tabs

import android.view.View

internal class ViewClickHandler(private val fragment: HomeTabMyCarFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        val __fragment = fragment
        __fragment.openVehicleEditor()
    }
}
