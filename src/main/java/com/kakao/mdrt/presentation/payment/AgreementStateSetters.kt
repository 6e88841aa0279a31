package com.kakao.mdrt.presentation.payment

import androidx.compose.runtime.MutableState

/**
 * Writes the all-agree checkbox state; the agreement toggle actions call these.
 */
internal fun setExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setExpanded2(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
