/*
 * Checkbox handler for the pass sheet: it sends the dialog analytics event with id and name and
 * kind pass, then saves the checked value.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.analytics3.ScreenEventSender
import androidx.compose.runtime.MutableState

internal class ParkingPassToggleHandler(
    private val activity: CompositePoiDetailActivity,
    private val id: String,
    private val name: String,
    private val state: MutableState<Boolean>,
) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        activity.getAnalytics().sendEventMeta(
            ScreenEventSender.CompositeScreenEvent.PoiDetailDialogEvent.PoiDetailDialogHideEvent,
            mapOf("id" to id, "name" to name),
            customProps = mapOf("kind" to "pass"),
        )
        // Without this write the checkbox, which reads only this state, would stay unchanged.
        state.value = checked
    }
}
