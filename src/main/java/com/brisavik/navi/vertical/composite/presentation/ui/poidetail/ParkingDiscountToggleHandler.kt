/*
 * Checkbox handler for the discount sheet: it sends the dialog analytics event with the place id
 * and name, then stores the new checked value in the shared state.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.analytics3.ScreenEventSender
import androidx.compose.runtime.MutableState

internal class ParkingDiscountToggleHandler(
    private val activity: CompositePoiDetailActivity,
    private val id: String,
    private val name: String,
    private val hasDiscount: Boolean,
    private val state: MutableState<Boolean>,
) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        activity.getAnalytics().sendEventMeta(
            ScreenEventSender.CompositeScreenEvent.PoiDetailDialogEvent.PoiDetailDialogHideEvent,
            mapOf("id" to id, "name" to name),
            customProps = mapOf("kind" to "navi", "info" to if (hasDiscount) "exist" else "non"),
        )
        // The sheet's checked value comes only from this state, so without this write the checkbox
        // would not follow the toggle.
        state.value = checked
    }
}
