/*
 * Turns the activity's moveToPoiDetail into a two-argument function value, so callers can trigger
 * navigation without referencing the activity.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import app.vertical3.VerticalCode

// POI-detail navigation callback bound to CompositeBookingActivity.moveToPoiDetail.
internal class MoveToPoiDetailRef(private val receiver: CompositeBookingActivity) : (String, VerticalCode) -> Unit {
    override fun invoke(poiId: String, verticalCode: VerticalCode) = receiver.moveToPoiDetail(poiId, verticalCode)
}
