/*
 * Plain setters and a getter for Compose state holders; a write recomposes whatever reads the
 * value.
 */
package com.brisavik.newbike.presentation.home

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal fun setVisibilityState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setIntStateValue(heightState: MutableIntState, value: Int) {
    heightState.intValue = value
}

internal fun getSelectedIndex(state: MutableIntState): Int = state.intValue
