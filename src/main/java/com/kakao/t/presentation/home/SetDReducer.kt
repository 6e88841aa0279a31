/*
 * Reducer that sets the travel tab contents in HomeState to the captured value.
 */
package com.kakao.t.presentation.home

import app.displaycategory.TabContents

class SetDReducer(private val tabContents: TabContents) : Function1<HomeState, HomeState> {
	override fun invoke(state: HomeState): HomeState {
		return state.copy(travelTabContents = tabContents)
	}
}
