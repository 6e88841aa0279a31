package com.kakao.mdrt.presentation.reservation

import androidx.compose.runtime.MutableIntState

/**
 * Readers and writers of the passenger counts the boarding info screen holds in remembered
 * MutableIntStates (adults, teens, children); its items and click actions use them.
 */
internal fun MutableIntState.getAdultCount(): Int = intValue

internal fun MutableIntState.setAdultCount(count: Int) {
    intValue = count
}

internal fun MutableIntState.getTeenCount(): Int = intValue

internal fun MutableIntState.setTeenCount(count: Int) {
    intValue = count
}

internal fun MutableIntState.getChildCount(): Int = intValue

internal fun MutableIntState.setChildCount(count: Int) {
    intValue = count
}
