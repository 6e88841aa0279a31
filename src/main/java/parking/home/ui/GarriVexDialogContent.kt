package parking.home.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.parkingticket.ParkingGarriVexDialogContent
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds

/**
 * Content for the registration-complete dialog, which lists nearby season tickets the user can
 * open.
 */
class GarriVexDialogContent(
    private val event: ParkingDeepLinkViewModel.ParkingEvent,
    private val activity: AppCompatActivity,
    private val deepLinkViewModel: ParkingDeepLinkViewModel,
    private val mapViewModel: ParkingMapViewModel
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ParkingGarriVexDialogContent(
            signUpCompletedHandler = CloseSuccessPopupHandler(activity),
            closeClickHandler = null,
            successTitle = stringResource(id = NaviVerticalStringIds.navi_vertical_close),
            successIconRes = DrawableRes.navi_img_48_emoji_bigsmile,
            successHeader = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_parking_product_request_registration_complete),
            successMessage = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_parking_product_request_thank_you),
            nearItemTitle = null,
            nearItemSubTitle = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_parking_product_request_monthly_pass_available),
            nearItems = (event as ParkingDeepLinkViewModel.ParkingEvent.ShowNearItems).nearItems,
            nearItemClickHandler = NearGarriVexClick(activity, deepLinkViewModel, mapViewModel)
        )
    }
}
