/*
 * Logs a back-press analytics event, then has the fragment finish its activity.
 */
package com.brisavik.newbike.presentation.searchdestination

import analytics3.EventTracker
import androidx.activity.OnBackPressedCallback

/**
 * Passing true enables the callback as soon as it is created.
 */
public class BackPressCallback(
    private val fragment: SearchDestinationFragment
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        EventTracker.searchDestinationBackPress()
        fragment.finishActivity()
    }
}
