/*
 * Each property is a no-argument composable lambda that passes one fixed GarriVex.TicketState to
 * ParkingGarriVexStateText and nothing else, so each state's text can be rendered on its own.
 */
package parking.garrivex.compose

import androidx.compose.runtime.Composable
import parking7.GarriVex

/** Sample content showing [ParkingGarriVexStateText] for each ticket state. */
internal object StateTextComposables {
    /**
     * Being a val on an object, the lambda is created once when the object initializes and is then
     * reused on every access.
     */
    val inUse: @Composable () -> Unit = {
        ParkingGarriVexStateText(
            state = GarriVex.TicketState.IN_USE,
        )
    }

    val onStandby: @Composable () -> Unit = {
        ParkingGarriVexStateText(
            state = GarriVex.TicketState.ON_STANDBY,
        )
    }

    val endOfUse: @Composable () -> Unit = {
        ParkingGarriVexStateText(
            state = GarriVex.TicketState.END_OF_USE,
        )
    }

    val cancelOfPayment: @Composable () -> Unit = {
        ParkingGarriVexStateText(
            state = GarriVex.TicketState.CANCEL_OF_PAYMENT,
        )
    }

    val refund: @Composable () -> Unit = {
        ParkingGarriVexStateText(
            state = GarriVex.TicketState.REFUND,
        )
    }
}
