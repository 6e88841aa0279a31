/*
 * Reads the trip out of riding state, giving null when no trip is set.
 */
package com.brisavik.newbike.presentation.riding

import com.brisavik.newbike.domain.model.Trip

internal object TripPropertyReference: Function1<State, Trip?> {
    override fun invoke(state: State): Trip? {
        return state.trip
    }
}
