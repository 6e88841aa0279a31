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
    val waitingState = state as GarriVexWaitingState

    // Every click logs first, then dismisses the dialog; near-item clicks build the destination
    // from the camera state at click time.
    ParkingGarriVexDialogContent(
        onClickClose = {
            ParkingAnalyticsLogger.sendClickGarriVexWaitingPopupClose(
                parkingLotDetail = waitingState.parkingLotDetail,
                product = waitingState.product
            )
            DialogUtil.dismissConfirmDialog(activity)
        },
        onClickWaitingCancel = {
            ParkingAnalyticsLogger.sendClickGarriVexWaitingPopupCancel(
                parkingLotDetail = waitingState.parkingLotDetail,
                product = waitingState.product
            )
            DialogUtil.dismissConfirmDialog(activity)
            viewModel.cancelGarriVexWaiting(waitingState.garriVexWaiting.id)
        },
        confirmIcon = if (waitingState.justRegistered)
            DrawableRes.navi_img_48_emoji_bigsmile
        else
            DrawableRes.navi_img_48_emoji_smile,
        confirmTitle = stringResource(
            if (waitingState.justRegistered) {
                // Shown right after registering, paired with the big-smile icon.
                NaviVerticalStringIds.navi_vertical_parking_season_ticket_waiting_success_title
            } else {
                // Any other entry into this dialog uses the cancel title and plain smile icon.
                NaviVerticalStringIds.navi_vertical_parking_season_ticket_waiting_cancel_title
            }
        ),
        confirmMessage1 = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_waiting_content1),
        confirmMessage2 = applyHighlightAndBold(stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_waiting_content2)),
        confirmMessage3 = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_waiting_content3),
        nearGarriVexList = waitingState.nearItems,
        onClickNearGarriVex = { item ->
            ParkingAnalyticsLogger.sendClickGarriVexWaitingPopupAnotherGarriVex(item)
            DialogUtil.dismissConfirmDialog(activity)
            viewModel.clickNearGarriVexItem(
                item = item,
                parkingMapDest = ParkingMapDest.fromMap(
                    mapCamera = mapViewModel.mapCameraState.value,
                    dest = item.parkingLotCoordinate,
                    1000
                )
            )
        }
    )
}
