/*
 * Clears the map controller's focus when invoked; no event is logged.
 */
package com.brisavik.newbike.presentation.home

class ClearSearchFocus(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.mapController.clearFocus()
    }
}
