/*
 * Clears map focus, then notifies the fragment through onFocusCleared, in that order.
 */
package com.brisavik.newbike.presentation.searchdestination

internal class ClearFocusLambda(
    private val fragment: SearchDestinationFragment
) : Function0<Unit> {

    override fun invoke() {
        fragment.mapController.clearFocus()
        fragment.onFocusCleared()
    }
}
