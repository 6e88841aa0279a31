/*
 * Function object that reads regions from a State, returned untyped as Any?.
 */
package com.brisavik.newbike.presentation.home

object RegionsGetter : (State) -> Any? {
    override fun invoke(state: State): Any? = state.regions
}
