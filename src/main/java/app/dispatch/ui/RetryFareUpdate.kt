package app.dispatch.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/**
 * Selects the retry-fare option at [index] of the retry picker. The option's [fare] becomes the
 * fare shown, and the stepper's bounds follow it: the minimum is the call's current [retryFare]
 * (a retry never offers less than the call already does, unless the option itself is lower), the
 * maximum is at least the chosen fare. The minus button shows only while the fare is above the
 * minimum.
 *
 * [expanded] is whether this option opens the fare stepper. With [withAnimation] the stepper
 * section folds or unfolds to it (the picker animates that change); without it the section stays
 * as it is, for a fare set in place.
 */
internal fun updateRetryFare(
    fare: Int,
    retryFare: Int,
    fareState: MutableState<Int>,
    minFareState: MutableState<Int>,
    maxFareState: MutableState<Int>,
    expanded: Boolean,
    index: Int,
    selectedIndex: MutableIntState,
    showMinus: MutableState<Boolean>,
    expandedState: MutableState<Boolean>,
    withAnimation: Boolean,
) {
    selectedIndex.intValue = index
    val minimum = minOf(retryFare, fare)
    minFareState.value = minimum
    maxFareState.value = maxOf(maxFareState.value, fare)
    fareState.value = fare
    showMinus.value = fare > minimum
    if (withAnimation) {
        expandedState.value = expanded
    }
}
