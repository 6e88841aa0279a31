package com.kakao.t.presentation.home

import app.displaycategory.TabContents

class SetDReducer(private val tabContents: TabContents) : Function1<HomeState, HomeState> {
	override fun invoke(p1: HomeState): HomeState {
		// Replaces the tab group with the contents captured at construction.
		return p1.copy(travelTabContents = tabContents)
	}
}
