package foldable

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import parking7.GarriVex

/**
 * These preview functions are private and only the Compose preview tooling calls them, so no code
 * refers to them. The suppression keeps them from being flagged as unused.
 */
@Suppress("unused")
object GarriVexDialogPreviews {

    /**
     * Each preview shows the dialog for one TicketState, with empty lambdas because previews take
     * no input. The portrait and landscape sets cover the same states in the same order, so a
     * state added to one set needs a matching function in the other.
     */
    @Preview
    @Composable
    private fun PreviewPortrait1() {
        ParkingGarriVexMoreDialogContent(
            isLandscape = false,
            state = GarriVex.TicketState.IN_USE,
            onClickNotify = {},
            onClickSettlement = {},
            onClickDelete = {}
        )
    }

    @Preview
    @Composable
    private fun PreviewPortrait2() {
        ParkingGarriVexMoreDialogContent(
            isLandscape = false,
            state = GarriVex.TicketState.ON_STANDBY,
            onClickNotify = {},
            onClickSettlement = {},
            onClickDelete = {}
        )
    }

    @Preview
    @Composable
    private fun PreviewPortrait3() {
        ParkingGarriVexMoreDialogContent(
            isLandscape = false,
            state = GarriVex.TicketState.END_OF_USE,
            onClickNotify = {},
            onClickSettlement = {},
            onClickDelete = {}
        )
    }

    @Preview
    @Composable
    private fun PreviewPortrait4() {
        ParkingGarriVexMoreDialogContent(
            isLandscape = false,
            state = GarriVex.TicketState.CANCEL_OF_PAYMENT,
            onClickNotify = {},
            onClickSettlement = {},
            onClickDelete = {}
        )
    }

    @Preview
    @Composable
    private fun PreviewPortrait5() {
        ParkingGarriVexMoreDialogContent(
            isLandscape = false,
            state = GarriVex.TicketState.REFUND,
            onClickNotify = {},
            onClickSettlement = {},
            onClickDelete = {}
        )
    }

    /**
     * Only isLandscape differs from the matching portrait preview, so each pair can be compared
     * for layout alone.
     */
    @Preview
    @Composable
    private fun PreviewLandscape1() {
        ParkingGarriVexMoreDialogContent(
            isLandscape = true,
            state = GarriVex.TicketState.IN_USE,
            onClickNotify = {},
            onClickSettlement = {},
            onClickDelete = {}
        )
    }

    @Preview
    @Composable
    private fun PreviewLandscape2() {
        ParkingGarriVexMoreDialogContent(
            isLandscape = true,
            state = GarriVex.TicketState.ON_STANDBY,
            onClickNotify = {},
            onClickSettlement = {},
            onClickDelete = {}
        )
    }

    @Preview
    @Composable
    private fun PreviewLandscape3() {
        ParkingGarriVexMoreDialogContent(
            isLandscape = true,
            state = GarriVex.TicketState.END_OF_USE,
            onClickNotify = {},
            onClickSettlement = {},
            onClickDelete = {}
        )
    }

    @Preview
    @Composable
    private fun PreviewLandscape4() {
        ParkingGarriVexMoreDialogContent(
            isLandscape = true,
            state = GarriVex.TicketState.CANCEL_OF_PAYMENT,
            onClickNotify = {},
            onClickSettlement = {},
            onClickDelete = {}
        )
    }

    @Preview
    @Composable
    private fun PreviewLandscape5() {
        ParkingGarriVexMoreDialogContent(
            isLandscape = true,
            state = GarriVex.TicketState.REFUND,
            onClickNotify = {},
            onClickSettlement = {},
            onClickDelete = {}
        )
    }

}
