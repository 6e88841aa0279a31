/*
 * Callback that replaces the MutableState's value with the given PredefinedLocation, overwriting
 * whatever value was there before.
 */
package com.kakao.splyt.presentation.call

import androidx.compose.runtime.MutableState
import app.place.PredefinedLocation

private class PredefinedLocationVoStateUpdater(private val state: MutableState<PredefinedLocation>) : (PredefinedLocation) -> Unit {
    override fun invoke(predefinedLocationVo: PredefinedLocation) {
        state.value = predefinedLocationVo
    }
}
