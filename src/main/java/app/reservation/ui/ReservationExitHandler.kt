/*
 * Chooses what happens when the user exits a reservation.
 */
package app.reservation.ui

import android.content.Context
import app.navigation.Navigation
import app.reservation.RideState.AppointedReservationHome
import ui.compose.ReservationIssue
import sensor.findActivity

internal class ReservationExitHandler(
    private val reservation: AppointedReservationHome,
    private val onIssue: (ReservationIssue) -> Unit,
    private val onConfirm: (Boolean) -> Unit,
    private val context: Context,
) : (() -> Unit) {


    /**
     * The branches are checked in order. If origin, destination and reservation time are all set,
     * the cancel-issue dialog is raised. If the referrer matches one of six literal values,
     * `onConfirm(true)` is called. Otherwise the hosting activity is finished. For example, with a
     * null destination and a referrer of "app_multi", the result is `onConfirm(true)`.
     */
    override fun invoke() = when {
        reservation.orig != null && reservation.dest != null && reservation.reservationTime != null -> {
            onIssue(ReservationIssue.RESERVATION_CANCEL)
        }

        reservation.referrer == "taxi_ondemand_reserve"
            || reservation.referrer == "ondemand_reserve_multi"
            || reservation.referrer == "app_multi"
            || reservation.referrer == "home_reserve_multi"
            || reservation.referrer == "app_pet_home"
            || reservation.referrer == "taxi_home_reserve" -> {
            onConfirm(true)
        }

        else -> {
            // `requireNotNull` throws `IllegalArgumentException` when no activity can be found
            // from the context.
            Navigation.finishVertical(requireNotNull(context.findActivity()))
        }
    }

}
