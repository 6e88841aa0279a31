/*
 * Function object that reads userState from a State, returned untyped as Any?.
 */
package com.brisavik.newbike.presentation.home

object UserStateGetter : (State) -> Any? {
    override fun invoke(state: State): Any? = state.userState
}
