/*
 * Function object that reads lastTrackAsync from a State, returned untyped as Any?.
 */
package com.brisavik.newbike.presentation.home

object LastTrackAsyncGetter : (State) -> Any? {
    override fun invoke(state: State): Any? = state.lastTrackAsync
}
