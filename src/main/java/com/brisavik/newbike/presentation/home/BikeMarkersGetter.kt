/*
 * Function object that reads bikeMarkers from a State, returned untyped as Any?.
 */
package com.brisavik.newbike.presentation.home

object BikeMarkersGetter : (State) -> Any? {
    override fun invoke(state: State): Any? = state.bikeMarkers
}
