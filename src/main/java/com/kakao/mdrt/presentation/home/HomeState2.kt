package com.kakao.mdrt.presentation.home

import app.booking8.CardCount
import app.booking8.Notice2
import app.booking8.Reservation2
import app.booking8.Route

sealed class HomeState2 {
	data class Content2(
		val notices: List<Notice2>? = null,
		val routes: List<Route>? = null,
		val reservationList: List<Reservation2>? = null,
		val cardCount: CardCount? = null,
	) : HomeState2() {
		/**
		 * Prints "Home(...)" instead of the generated "Content2(...)"; a newly added field must be
		 * listed here by hand.
		 */
		override fun toString(): String =
			"Home(notices=$notices, " +
				"routes=$routes, " +
				"reservationList=$reservationList, " +
				"cardCount=$cardCount)"
	}

	/** Shown while the home data is being fetched. */
	data object Loading : HomeState2()

	/** The home data could not be fetched; the screen offers a retry. */
	data object Error : HomeState2()

	/** Nothing is drawn below the logo. */
	data object Ignored : HomeState2()

	/** App notifications are turned off; the screen asks to turn them on. */
	data object NotificationOff : HomeState2()
}
