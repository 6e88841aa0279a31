/*
 * Routes a Destination to the screen that shows it. startCompositePage is the only public entry
 * point for navigation. It logs the request and launches a coroutine on CompositeFacade's scope.
 * If the device is offline, it shows a network-error toast and drops the request; otherwise it
 * picks one private open function from the Destination subtype. Most open functions build the
 * target activity's intent from the destination's fields, adjust its flags and start it, and five
 * of the seven then call finishIfNeeded to close the caller. isShowingBookingScreen reads static
 * state from the base and booking activities to tell whether a given booking is on screen.
 */
package presentation.di

import android.content.Context
import android.widget.Toast
import app.composite.CompositeFacade
import app.logging.AppLogger
import app.navi.text.addActivityNewTaskFlagIfNeeded
import app.purchase.Destination
import app.purchase.Destination.Booking
import app.purchase.Destination.ParkingGarriVexPurchase
import app.purchase.Destination.PoiDetail
import app.purchase.Destination.ProductDetail
import app.purchase.Destination.ProductRequest
import app.purchase.Destination.Purchase
import app.purchase.Destination.Review
import app.resources7.NaviVerticalStringIds
import app.runtime.AppRuntime
import app.runtime.KoinProvider
import com.brisavik.navi.vertical.composite.presentation.base.CompositeBaseActivity
import com.brisavik.navi.vertical.composite.presentation.ui.booking.CompositeBookingActivity
import com.brisavik.navi.vertical.composite.presentation.ui.poidetail.CompositePoiDetailActivity
import com.brisavik.navi.vertical.composite.presentation.ui.productdetail.CompositeProductDetailActivity
import com.brisavik.navi.vertical.composite.presentation.ui.productrequest.CompositeProductRequestActivity
import com.brisavik.navi.vertical.composite.presentation.ui.purchase.CompositePurchaseActivity
import com.brisavik.navi.vertical.composite.presentation.ui.review.CompositeReviewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.lorbeto.DeviceHelper.isNetworkConnected

object CompositePageRouter : KoinProvider {

    /**
     * Closes the caller only when the flag is exactly true and the context is a
     * CompositeBaseActivity. Null and false both keep the caller open, and a Context that is not
     * such an activity is never finished.
     */
    private fun finishIfNeeded(context: Context, isNeedFinish: Boolean?) {
        if (isNeedFinish == true && context is CompositeBaseActivity) {
            context.finish()
        }
    }

    private fun openPurchase(context: Context, pageType: Purchase, isNeedFinish: Boolean?) {
        // Returns without navigating when the caller is already the purchase screen, so repeated
        // requests do not stack a second copy; in that case the caller is not finished either.
        if (context is CompositePurchaseActivity) return
        val intent = CompositePurchaseActivity.newIntent(
            context,
            packageId = pageType.productId,
            verticalCode = pageType.verticalCode,
            inOutLogId = pageType.inOutLogId,
            carId = pageType.carId,
            fromParkingTicketAfterEntering = pageType.fromParkingTicketAfterEntering
        )
        // Flags are adjusted before startActivity, since the intent is read when the activity is
        // launched.
        intent.addActivityNewTaskFlagIfNeeded(context)
        context.startActivity(intent)
        // Finishing comes after startActivity, so the new screen is already requested before the
        // caller closes.
        finishIfNeeded(context, isNeedFinish)
    }

    private fun openPoiDetail(context: Context, pageType: PoiDetail, isNeedFinish: Boolean?) {
        // Same guard as purchase: a request made from an open POI detail screen is ignored.
        if (context is CompositePoiDetailActivity) return
        val intent = CompositePoiDetailActivity.newIntent(
            context, pageType.id, pageType.placeType, pageType.packageId, pageType.fromPage
        )
        intent.addActivityNewTaskFlagIfNeeded(context)
        context.startActivity(intent)
    }

    private fun openProductDetail(context: Context, pageType: ProductDetail, isNeedFinish: Boolean?) {
        if (context is CompositeProductDetailActivity) return
        val intent = CompositeProductDetailActivity.newIntent(
            context, pageType.placeId, pageType.productId, pageType.verticalCode, pageType.fromPage, pageType.ref
        )
        intent.addActivityNewTaskFlagIfNeeded(context)
        context.startActivity(intent)
        finishIfNeeded(context, isNeedFinish)
    }

    private fun openBookingPage(
        context: Context,
        pageType: Booking,
        isNeedFinish: Boolean?,
        isPageFinishNoAction: Boolean
    ) {
        // Booking has no same-screen guard, so it launches even from an open booking screen.
        // isPageFinishNoAction is handed to the new activity unchanged.
        val intent = CompositeBookingActivity.newIntent(
            context,
            pageType.productCode,
            pageType.bookingId,
            pageType.ref,
            isPageFinishNoAction
        )
        intent.addActivityNewTaskFlagIfNeeded(context)
        context.startActivity(intent)
    }

    /**
     * Returns true only when the base activity's isBookingScreen flag is set and the booking
     * activity's currBookingId equals targetBookingId. For example, with the flag true and
     * currBookingId "B7", "B7" gives true and "B8" gives false.
     */
    fun isShowingBookingScreen(targetBookingId: String): Boolean {
        return CompositeBaseActivity.isBookingScreen && targetBookingId == CompositeBookingActivity.currBookingId
    }

    private fun openReview(context: Context, pageType: Review, isNeedFinish: Boolean?) {
        if (context is CompositeReviewActivity) return
        val intent = CompositeReviewActivity.newIntent(
            context, pageType.packageId, pageType.packageName, pageType.reviewCount, pageType.verticalCode
        )
        intent.addActivityNewTaskFlagIfNeeded(context)
        context.startActivity(intent)
        finishIfNeeded(context, isNeedFinish)
    }

    private fun openProductRequest(context: Context, pageType: ProductRequest, isNeedFinish: Boolean?) {
        if (context is CompositeProductRequestActivity) return
        val intent = CompositeProductRequestActivity.newIntent(
            context, pageType.wgs84, pageType.address, pageType.poiId, pageType.poiName, pageType.fromPage
        )
        // Started for a result instead of with startActivity, so pageType.onResult, when present,
        // gets true or false once the screen closes. A null onResult ignores the result.
        intent.addActivityNewTaskFlagIfNeeded(context)
        // Reports success to the caller when the activity returns RESULT_OK (-1)
        AppRuntime.delegate.screen.launchActivityForResult(context, intent) { pageType.onResult?.invoke(it.resultCode == -1) }
        finishIfNeeded(context, isNeedFinish)
    }

    private fun openParkingGarriVexPurchase(
        context: Context,
        pageType: ParkingGarriVexPurchase,
        isNeedFinish: Boolean?
    ) {
        // This destination is opened through AppRuntime's screen delegate rather than with an
        // intent built here, and it has no same-screen guard.
        AppRuntime.delegate.screen.moveParkingGarriVexPurchaseActivity(
            context = context,
            parkingLotId = pageType.parkingLotId,
            packageId = pageType.packageId,
            verticalCode = pageType.verticalCode,
            fromPage = pageType.fromPage,
        )
        finishIfNeeded(context, isNeedFinish)
    }

    /**
     * isNeedFinish defaults to true, so a calling CompositeBaseActivity is closed unless the
     * caller passes false or null. isPageFinishNoAction only matters for Booking.
     */
    fun startCompositePage(context: Context, pageType: Destination, isNeedFinish: Boolean? = true, isPageFinishNoAction: Boolean = false) {
        AppLogger.w("startCompositePage pageType:$pageType")
        CompositeFacade.coroutineScope.launch {
            // Offline requests end here: the toast is shown on the main dispatcher through
            // withContext, and nothing is opened or finished.
            if (!context.isNetworkConnected()) {
                withContext(Dispatchers.Main.immediate) {
                    Toast.makeText(context, context.getString(NaviVerticalStringIds.navi_vertical_network_error), Toast.LENGTH_SHORT).show()
                }
                return@launch
            }

            // Each branch hands off to its open function. There is no else branch, so a
            // Destination not listed here is logged above but opens nothing.
            when (pageType) {
                is Purchase -> openPurchase(context, pageType, isNeedFinish)
                is PoiDetail -> openPoiDetail(context, pageType, isNeedFinish)
                is ProductDetail -> openProductDetail(context, pageType, isNeedFinish)
                is Booking -> openBookingPage(context, pageType, isNeedFinish, isPageFinishNoAction)
                is Review -> openReview(context, pageType, isNeedFinish)
                is ProductRequest -> openProductRequest(context, pageType, isNeedFinish)
                is ParkingGarriVexPurchase -> openParkingGarriVexPurchase(
                    context = context,
                    pageType = pageType,
                    isNeedFinish = isNeedFinish,
                )
            }

        }
    }
}
