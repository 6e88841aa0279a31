/*
 * Logs a tab selection as the POI detail tab event, with the chosen tab converted by
 * toTiaraCategory stored under the "category" key.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.analytics3.ScreenEventSender
import poi.tab.PoiTab
import poi.tab.toTiaraCategory

internal class CategoryEventSender(
    private val screenEventSender: ScreenEventSender,
) : (PoiTab) -> Unit {
    override fun invoke(category: PoiTab) {
        screenEventSender.sendEventMeta(
            ScreenEventSender.CompositeScreenEvent.PoiDetailEvent.PoiDetailTabEvent,
            mapOf("category" to category.toTiaraCategory()),
        )
    }
}
