/*
 * Click handler for the brand-select button: logs an analytics event, then opens the fragment's
 * brand dialog.
 */
package com.brisavik.newbike.presentation.searchdestination

import analytics3.EventTracker

internal class BrandSelectClickLambda(
    private val fragment: SearchDestinationFragment
) : Function0<Unit> {

    override fun invoke() {
        EventTracker.searchDestinationBrandSelectButtonClick()
        fragment.showBrandDialog()
    }
}
