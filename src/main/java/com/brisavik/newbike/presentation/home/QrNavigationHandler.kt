/*
 * Opens the QR screen for the State's selected device. It opens at once when
 * doNotLookAgainDestinationSearchGuide is set; otherwise the openQr call is passed as the callback
 * to showSearchDestinationGuide.
 */
package com.brisavik.newbike.presentation.home

class QrNavigationHandler(
    private val fragment: HomeFragment,
) : (State) -> Unit {
    override fun invoke(viewState: State): Unit {
        if (viewState.doNotLookAgainDestinationSearchGuide) {
            fragment.openQr(viewState.selectedDeviceInfo())
        } else {
            fragment.showSearchDestinationGuide {
                fragment.openQr(viewState.selectedDeviceInfo())
            }
        }
    }
}
