/*
 * Reacts to an adult count change by resetting the adult stepper's limit and refreshing the
 * passengers subtitle.
 */
package com.kakao.galnemex.presentation.map

import app.databinding4.MapPassengerInfoBinding

internal class AdultCountChangeListener(
    private val binding: MapPassengerInfoBinding,
    private val overseasPassengerMaxCount: Int,
    private val f: MapFragment,
) : (Int, Int) -> Unit {
    override fun invoke(previousCount: Int, newCount: Int) {
        // The new limit is the overseas maximum minus the new count, so a maximum of 5 and a new
        // count of 2 give maxCount 3.
        binding.passengersAdult.maxCount = overseasPassengerMaxCount - newCount
        MapFragment.updatePassengersSubtitle(binding, f)
    }
}
