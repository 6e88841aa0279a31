/*
 * Composes the season-ticket waiting dialog from a waiting state. The close button logs the click
 * and dismisses the dialog. The cancel button logs, dismisses, and asks the view model to cancel
 * the waiting entry by its id. Tapping a nearby lot logs, dismisses, and passes the item with a
 * map destination to the view model. The justRegistered flag chooses both the icon and the title.
 */
package parking.home.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.map.marker2.ParkingMapDest
import app.parking.analytics.ParkingAnalyticsLogger
import app.parkingticket.ParkingGarriVexDialogContent
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds
import app.ui.compose2.applyHighlightAndBold
import parking.home.ui.ParkingDeepLinkViewModel.HomeState2
import parking.home.ui.ParkingDeepLinkViewModel.HomeState2.GarriVexWaitingState
import ui.dialog.DialogUtil

/**
 * Season-ticket waiting dialog; state must be a GarriVexWaitingState or the cast throws
 * ClassCastException.
 */
@Composable
internal fun GarriVexWaitingContent(
    state: HomeState2,
    activity: AppCompatActivity,
    viewModel: ParkingDeepLinkViewModel,
    mapViewModel: ParkingMapViewModel,
) {
    // The cast happens once, so all three click lambdas capture the same typed state for their
    // logging and view model calls.
    val waitingState = state as GarriVexWaitingState

    // In the cancel and near-item lambdas the dialog is dismissed before the view model is called.
    // The near-item destination reads the map camera value at click time, not at composition, and
    // passes 1000 as the third argument to ParkingMapDest.fromMap.
    ParkingGarriVexDialogContent(
        onPositiveClick = {
            ParkingAnalyticsLogger.sendClickGarriVexWaitingPopupClose(
                parkingLot = waitingState.parkingLotDetail,
                product = waitingState.product
            )
            with(DialogUtil) { activity.dismissConfirmDialog() }
        },
        onNegativeListener = {
            ParkingAnalyticsLogger.sendClickGarriVexWaitingPopupCancel(
                parkingLot = waitingState.parkingLotDetail,
                product = waitingState.product
            )
            with(DialogUtil) { activity.dismissConfirmDialog() }
            viewModel.cancelGarriVexWaiting(waitingState.garriVexWaiting.id)
        },
        iconResId = if (waitingState.justRegistered)
            DrawableRes.navi_img_48_emoji_bigsmile
        else
            DrawableRes.navi_img_48_emoji_smile,
        title = stringResource(
            if (waitingState.justRegistered) {
                // When justRegistered is true, the big-smile icon is paired with the
                // waiting-success title.
                NaviVerticalStringIds.navi_vertical_parking_season_ticket_waiting_success_title
            } else {
                // Otherwise the plain smile icon is paired with the waiting-cancel title.
                NaviVerticalStringIds.navi_vertical_parking_season_ticket_waiting_cancel_title
            }
        ),
        content1 = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_waiting_content1),
        subContent = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_waiting_content2).applyHighlightAndBold(),
        notice = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_waiting_content3),
        nearGarriVexItems = waitingState.nearItems,
        onClickNearItem = { item ->
            ParkingAnalyticsLogger.sendClickGarriVexWaitingPopupAnotherGarriVex(item)
            with(DialogUtil) { activity.dismissConfirmDialog() }
            viewModel.clickNearGarriVexItem(
                item = item,
                dest = ParkingMapDest.fromMap(
                    mapCamera = mapViewModel.mapCameraState.value,
                    dest = item.parkingLotCoordinate,
                    1000
                )
            )
        }
    )
}
