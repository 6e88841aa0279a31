/*
 * Handles the home back key by logging the event, then finishing the vertical flow.
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker

class BackKeyHandler(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        EventTracker.homeBackKey()
        fragment.finishVerticalFlow()
    }
}
