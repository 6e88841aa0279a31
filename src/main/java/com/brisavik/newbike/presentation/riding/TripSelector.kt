/*
 * Selects the current trip from State, or null when there is none.
 */
package com.brisavik.newbike.presentation.riding

import com.brisavik.newbike.domain.model.Trip

internal object TripSelector : (State) -> Trip? {

    override fun invoke(state: State): Trip? = state.trip

}
