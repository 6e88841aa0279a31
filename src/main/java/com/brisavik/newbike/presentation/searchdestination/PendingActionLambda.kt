/*
 * Forwards a no-argument callback to the fragment's onPendingAction handler.
 */
package com.brisavik.newbike.presentation.searchdestination

internal class PendingActionLambda(
    private val fragment: SearchDestinationFragment
) : Function0<Unit> {

    override fun invoke() {
        fragment.onPendingAction()
    }
}
