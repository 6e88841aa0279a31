/*
 * Function object that reads showingOnceLicenseRegister from a State, returned untyped as Any?.
 */
package com.brisavik.newbike.presentation.home

object ShowingOnceLicenseRegisterGetter : (State) -> Any? {
    override fun invoke(state: State): Any? = state.showingOnceLicenseRegister
}
