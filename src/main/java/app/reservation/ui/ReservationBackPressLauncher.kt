/*
 * Handles back press on the reservation screen as a plain function object. Each call launches a
 * coroutine that takes exactly one action: hide a visible bottom sheet, handle an incomplete
 * reservation, or request the cancel dialog.
 */
package app.reservation.ui

import android.content.Context
import app.navigation.Navigation
import app.reservation.RideState.AppointedReservationHome
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material.ModalBottomSheetState
import ui.compose.ReservationIssue
import sensor.findActivity

class ReservationBackPressLauncher(
    private val scope: CoroutineScope,
    private val dialogShower: ModalBottomSheetState,
    private val home: AppointedReservationHome,
    private val onDialogType: (ReservationIssue) -> Unit,
    private val onBooleanChange: (Boolean) -> Unit,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        launchBackPress()
    }

    fun launchBackPress() {
        // A coroutine is needed because hide() suspends. The when branches are checked in order,
        // so an open sheet takes priority.
        scope.launch {
            when {
                dialogShower.isVisible -> dialogShower.hide()
                home.orig == null || home.dest == null || home.reservationTime == null -> {
                    // Only these exact referrer strings call onBooleanChange(true). Any other
                    // value, null included, finishes the activity.
                    if (home.referrer == "taxi_ondemand_reserve" || home.referrer == "ondemand_reserve_multi" || home.referrer == "app_multi" || home.referrer == "home_reserve_multi" || home.referrer == "app_pet_home" || home.referrer == "taxi_home_reserve")
                        onBooleanChange(true)
                    else
                        Navigation.finishVertical(context.findActivity()!!)
                }
                else -> onDialogType(ReservationIssue.RESERVATION_CANCEL)
            }
        }
    }
}
