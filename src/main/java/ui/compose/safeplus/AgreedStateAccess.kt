package ui.compose.safeplus

import androidx.compose.runtime.MutableState

/**
 * Readers and writers of the safe-return settings screen's agreement states: one check per
 * agreement, and the all-agreed check.
 */
internal fun MutableState<List<Boolean>>.getAgreedList(): List<Boolean> = value

internal fun MutableState<List<Boolean>>.setAgreedList(agreedList: List<Boolean>) {
    value = agreedList
}

internal fun MutableState<Boolean>.setAgreed(agreed: Boolean) {
    value = agreed
}
