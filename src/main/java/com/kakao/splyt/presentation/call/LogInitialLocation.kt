/*
 * Logs the given point and place as a place selection through the view model, unless the state
 * says the initial location log was already sent.
 */
package com.kakao.splyt.presentation.call

import app.model.Place2
import app.model.Point2
import app.model.toLatLng

private class LogInitialLocation(
    private val viewModel: CallViewModel,
    private val point: Point2,
    private val place: Place2
) : (CallState) -> Unit {
    override operator fun invoke(state: CallState) {
        if (!state.hasSentInitialLocationLog) {
            viewModel.logPlaceSelection(point.toLatLng(), place)
        }
    }
}
