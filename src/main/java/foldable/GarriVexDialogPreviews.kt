/*
 * Renders the more-options dialog content in the Compose preview pane for ten fixed inputs: five
 * ticket states, each shown with isRegular false and then with isRegular true. Each preview calls
 * ParkingGarriVexMoreDialogContent directly with empty callback lambdas, so no view model,
 * navigation or shared state takes part. The Portrait and Landscape groups differ only in the
 * isRegular value they pass, and their @Preview annotations carry no arguments.
 */
package foldable

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import parking7.GarriVex

/**
 * Only the preview tooling calls these private functions, so without the suppression the IDE would
 * mark each one as unused.
 */
@Suppress("unused")
object GarriVexDialogPreviews {

    @Preview
    @Composable
    private fun PreviewPortrait1() {
        // The empty lambdas make every tap in the preview do nothing, so only the layout for the
        // given flag and state is shown.
        ParkingGarriVexMoreDialogContent(
            isRegular = false,
            ticketState = GarriVex.TicketState.IN_USE,
            contactCs = {},
            onClickCancelPayment = {},
            onClickCancelSubscription = {}
        )
    }

    @Preview
    @Composable
    private fun PreviewPortrait2() {
        ParkingGarriVexMoreDialogContent(
            isRegular = false,
            ticketState = GarriVex.TicketState.ON_STANDBY,
            contactCs = {},
            onClickCancelPayment = {},
            onClickCancelSubscription = {}
        )
    }

    @Preview
    @Composable
    private fun PreviewPortrait3() {
        ParkingGarriVexMoreDialogContent(
            isRegular = false,
            ticketState = GarriVex.TicketState.END_OF_USE,
            contactCs = {},
            onClickCancelPayment = {},
            onClickCancelSubscription = {}
        )
    }

    @Preview
    @Composable
    private fun PreviewPortrait4() {
        ParkingGarriVexMoreDialogContent(
            isRegular = false,
            ticketState = GarriVex.TicketState.CANCEL_OF_PAYMENT,
            contactCs = {},
            onClickCancelPayment = {},
            onClickCancelSubscription = {}
        )
    }

    @Preview
    @Composable
    private fun PreviewPortrait5() {
        ParkingGarriVexMoreDialogContent(
            isRegular = false,
            ticketState = GarriVex.TicketState.REFUND,
            contactCs = {},
            onClickCancelPayment = {},
            onClickCancelSubscription = {}
        )
    }

    /**
     * This group repeats the five ticket states in the same order as the first group, with
     * isRegular set to true, so each numbered pair differs only in that flag.
     */
    @Preview
    @Composable
    private fun PreviewLandscape1() {
        ParkingGarriVexMoreDialogContent(
            isRegular = true,
            ticketState = GarriVex.TicketState.IN_USE,
            contactCs = {},
            onClickCancelPayment = {},
            onClickCancelSubscription = {}
        )
    }

    @Preview
    @Composable
    private fun PreviewLandscape2() {
        ParkingGarriVexMoreDialogContent(
            isRegular = true,
            ticketState = GarriVex.TicketState.ON_STANDBY,
            contactCs = {},
            onClickCancelPayment = {},
            onClickCancelSubscription = {}
        )
    }

    @Preview
    @Composable
    private fun PreviewLandscape3() {
        ParkingGarriVexMoreDialogContent(
            isRegular = true,
            ticketState = GarriVex.TicketState.END_OF_USE,
            contactCs = {},
            onClickCancelPayment = {},
            onClickCancelSubscription = {}
        )
    }

    @Preview
    @Composable
    private fun PreviewLandscape4() {
        ParkingGarriVexMoreDialogContent(
            isRegular = true,
            ticketState = GarriVex.TicketState.CANCEL_OF_PAYMENT,
            contactCs = {},
            onClickCancelPayment = {},
            onClickCancelSubscription = {}
        )
    }

    /**
     * This is the last pairing, the REFUND state with isRegular true.
     */
    @Preview
    @Composable
    private fun PreviewLandscape5() {
        ParkingGarriVexMoreDialogContent(
            isRegular = true,
            ticketState = GarriVex.TicketState.REFUND,
            contactCs = {},
            onClickCancelPayment = {},
            onClickCancelSubscription = {}
        )
    }

}
