/*
 * Delegates to the fragment's back-press callback, so logging and finishing run the same way.
 */
package com.brisavik.newbike.presentation.searchdestination

internal class BackPressLambda(
    private val fragment: SearchDestinationFragment
) : Function0<Unit> {

    override fun invoke() {
        fragment.backPressCallback.handleOnBackPressed()
    }
}
