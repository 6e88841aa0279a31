/*
 * Composable content for the registration-complete dialog. It shows a close button, a smile icon,
 * title, thank-you and monthly-pass texts, and the nearby items of a ShowNearItems event. Tapping
 * a nearby item is routed to NearGarriVexClick, which uses this content's activity and both view
 * models.
 */
package parking.home.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.parkingticket.ParkingGarriVexDialogContent
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds

/**
 * The event, activity and both view models are only handed on to the close and near-item handlers
 * and to the item list.
 */
class GarriVexDialogContent(
    private val event: ParkingDeepLinkViewModel.ParkingEvent,
    private val activity: AppCompatActivity,
    private val deepLinkViewModel: ParkingDeepLinkViewModel,
    private val mapViewModel: ParkingMapViewModel
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // There is no positive action, so the only button closes through CloseSuccessPopupHandler.
        // The near-item cast requires a ShowNearItems event; any other subtype throws
        // ClassCastException during composition.
        ParkingGarriVexDialogContent(
            onPositiveClick = null,
            onNegativeListener = CloseSuccessPopupHandler(activity),
            negativeText = stringResource(id = NaviVerticalStringIds.navi_vertical_close),
            iconResId = DrawableRes.navi_img_48_emoji_bigsmile,
            title = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_parking_product_request_registration_complete),
            content1 = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_parking_product_request_thank_you),
            subContent = AnnotatedString(stringResource(id = NaviVerticalStringIds.navi_vertical_composite_parking_product_request_monthly_pass_available)),
            notice = null,
            nearGarriVexItems = (event as ParkingDeepLinkViewModel.ParkingEvent.ShowNearItems).nearItems,
            onClickNearItem = NearGarriVexClick(activity, deepLinkViewModel, mapViewModel)
        )
    }
}
