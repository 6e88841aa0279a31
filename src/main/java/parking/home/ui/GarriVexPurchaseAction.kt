/*
 * Starts a purchase for one parking product from the detail screen. It needs the view model's
 * current state to be a Detail, collapses the bottom sheet, fetches the product's package detail,
 * and routes to one of three purchase destinations before logging the click event.
 */
package parking.home.ui

import android.app.Activity
import app.parking.analytics.ParkingAnalyticsLogger
import app.parking.ui.ParkingDetailState
import app.parking3.ParkingManager
import app.runtime.AppRuntime
import app.vertical3.Vertical2
import nav.destination.NavDestination
import parking7.ParkingLotDetail

class GarriVexPurchaseAction(private val viewModel: ParkingDeepLinkViewModel, private val product: ParkingLotDetail.Product, private val activity: Activity) {
    suspend operator fun invoke() {
        // Any other state ends the call here, so nothing is collapsed, opened or logged.
        val detail = viewModel.parkingLotDetailState.value as? ParkingDetailState.Detail ?: return
        viewModel.collapseBottomSheetIfExpanded()

        val productDetail = ParkingManager.delegate.getProductDetail(product.linkId, "PARKING")
        // A null at any step, or an empty products list, leaves this null and sends the user to
        // the generic purchase path below.
        val garriVexItemId = productDetail?.packageInfo?.products?.firstOrNull()?.meta?.garriVexItemId
        val isNaviApp = AppRuntime.delegate.app.isNaviApp
        if (garriVexItemId != null) {
            if (isNaviApp) {
                ParkingManager.moveParkingGarriVexPurchasePage(
                    context = activity,
                    packageId = product.linkId,
                    verticalCode = "PARKING",
                    fromPage = NavDestination.from(Vertical2.Parking, isFromDeepLink = false),
                )
            } else {
                AppRuntime.delegate.screen.moveParkingGarriVexPurchaseActivity(
                    context = activity,
                    parkingLotId = detail.parkingLotDetail.id.toString(),
                    packageId = product.linkId,
                    verticalCode = "PARKING",
                    fromPage = NavDestination.from(Vertical2.Parking, isFromDeepLink = false),
                )
            }
        } else {
            ParkingManager.delegate.moveToPurchase(packageId = product.linkId)
        }
        // Logged after whichever branch ran, using the detail captured at the start.
        ParkingAnalyticsLogger.sendEventClickPurchaseItem(detail.parkingLotInfo, product)
    }
}
