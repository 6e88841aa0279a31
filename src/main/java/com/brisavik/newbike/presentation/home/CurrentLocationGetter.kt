/*
 * Function object that reads currentLocation from a State, returned untyped as Any?.
 */
package com.brisavik.newbike.presentation.home

object CurrentLocationGetter : (State) -> Any? {
    override fun invoke(state: State): Any? = state.currentLocation
}
