/*
 * Function object returning the current nullable predefined location from a state holder, read at
 * each call.
 */
package com.kakao.splyt.presentation.call

import androidx.compose.runtime.State
import app.place.PredefinedLocation

private class PredefinedLocationGetter(
    private val state: State<PredefinedLocation?>,
) : () -> PredefinedLocation? {

    override fun invoke(): PredefinedLocation? {
        return state.value
    }
}
