package com.kakao.splyt.presentation.call

import androidx.compose.runtime.MutableState

/**
 * Writes a value into a Compose flag of the call screen (used by its scene-change and reset
 * pieces).
 */
internal object CallFlagSetter {
    fun setFlag(flag: MutableState<Boolean>, value: Boolean) {
        flag.value = value
    }
}
