package com.kakao.mdrt.presentation.home

import app.booking8.Reservation2
import app.booking8.Route

/**
 * What the user does on the home scene (HomeScreenKt). Each event is handled by
 * rememberHomeEventHandler, which BaseScreen hands to the scene.
 */
sealed interface HomeEvent {
    /** The app bar's back button. */
    data object Back : HomeEvent

    /** The error section's retry button. */
    data object Retry : HomeEvent

    data object OpenAppStore : HomeEvent

    data object OpenReservation : HomeEvent

    /** Opens the system notification settings of the app. */
    data object NotificationOff : HomeEvent

    data class OpenPassengerInfo(val reservation: Reservation2) : HomeEvent

    data class ToggleRoutePin(val route: Route) : HomeEvent

    data class OpenRouteDetail(val route: Route, val isRegular: Boolean) : HomeEvent

    data class OpenUrl(val url: String) : HomeEvent

    /** Clicks that open or answer one of the home dialogs. */
    sealed interface Dialog : HomeEvent {
        sealed interface TransportCard : Dialog {
            data object ClickRegister : TransportCard
        }

        sealed interface Reservation : Dialog {
            class ClickCancel : Reservation {
                override fun equals(other: Any?): Boolean = other is ClickCancel

                override fun hashCode(): Int = javaClass.hashCode()

                override fun toString(): String = "ClickCancel"
            }
        }
    }
}
