/*
 * Callback that moves the fragment's camera to its selection.
 */
package com.brisavik.newbike.presentation.home

internal class RefreshAfterLifecycleAction(
    private val fragment: HomeFragment,
) : Function0<Unit> {

    override fun invoke() {
        fragment.moveCameraToSelection()
    }
}
