/*
 * Forwards a selected PoiTab to the receiver's selectTab through a bound function reference.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import poi.tab.PoiTab

internal class ProductTabSelectionReference(
    private val receiver: PoiDetailViewModel,
) : (PoiTab) -> Unit {

    override fun invoke(tab: PoiTab) {
        receiver::selectTab.invoke(tab)
    }

}
