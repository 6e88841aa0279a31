/*
 * Function object that reads showingOnceGuide from a State, returned untyped as Any?.
 */
package com.brisavik.newbike.presentation.home

object ShowingOnceGuideGetter : (State) -> Any? {
    override fun invoke(state: State): Any? = state.showingOnceGuide
}
