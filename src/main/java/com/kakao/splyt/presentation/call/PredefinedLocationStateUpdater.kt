/*
 * Callback that writes each received PredefinedLocation into the held MutableState, so Compose
 * readers of that state recompose.
 */
package com.kakao.splyt.presentation.call

import androidx.compose.runtime.MutableState
import app.place.PredefinedLocation

private class PredefinedLocationStateUpdater(private val state: MutableState<PredefinedLocation>) : (PredefinedLocation) -> Unit {
    override fun invoke(predefinedLocationVo: PredefinedLocation) {
        state.value = predefinedLocationVo
    }
}
