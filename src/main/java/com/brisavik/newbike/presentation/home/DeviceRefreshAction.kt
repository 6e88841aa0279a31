/*
 * Wraps the home fragment's device refresh as a no-argument callback that can be passed around.
 */
package com.brisavik.newbike.presentation.home

class DeviceRefreshAction(
    private val fragment: HomeFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.refreshDevice()
    }
}
