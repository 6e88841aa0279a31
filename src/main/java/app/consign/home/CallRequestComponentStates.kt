package app.consign.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextStyle

/**
 * Reads and writes of the remembered states that the call-request components (CallRequestComponents.kt)
 * share with the pieces split out of them (draw, layout and text callbacks).
 */
internal object CallRequestComponents {
    fun isFareHighlighted(state: MutableState<Boolean>): Boolean = state.value

    fun setFareHighlighted(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    fun setVehicleMismatch(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    fun readBodyStyle(state: MutableState<TextStyle>): TextStyle = state.value

    fun writeBodyStyle(state: MutableState<TextStyle>, value: TextStyle) {
        state.value = value
    }
}
