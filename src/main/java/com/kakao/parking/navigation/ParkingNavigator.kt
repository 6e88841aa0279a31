package com.kakao.parking.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.identity.IntentFactory
import app.runtime.AppRuntime
import com.brisavik.navi.vertical.parking.presentation.ui.home.ParkingHomeActivity
import com.kakao.parking.ParkingPlugin
import com.kakao.parking.data.model.ParkingLot
import com.kakao.parking.presentation.webview.ParkingWebViewActivity
import timber.log.Timber

/**
 * Where the older parking screens lead: the parking home (the current plugin's home screen), the
 * app's home, the customer service, and the route to a parking lot.
 */
class ParkingNavigator(private val context: Context) {

    fun navigateParkingHome() {
        val intent = ParkingHomeActivity.newInstance(context, null, null, null)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * A pick in progress is shown by the current plugin's parking home, which opens on the active
     * pick; the token and plate are logged only.
     */
    fun navigateInProgress(pickToken: String, licensePlate: String?) {
        Timber.i("navigateInProgress $pickToken $licensePlate")
        navigateParkingHome()
    }

    /** The user's coupon box, in the parking web view. */
    fun navigateCouponBox() {
        val intent = ParkingWebViewActivity.newIntent(context, ParkingPlugin.stage.couponWebUrl)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    fun navigateHome() {
        ParkingPlugin.pluginContext.navigationApi.home()
    }

    fun navigateCustomerService() {
        ParkingPlugin.pluginContext.navigationApi.serviceInquiry()
    }

    /** The app's page in the Play Store (or its web page where no store app is installed). */
    fun navigatePlayStore() {
        context.startActivity(IntentFactory.playStore(context, context.packageName))
    }

    /** The app's common review page of a finished pick, in the parking web view. */
    fun rating(reviewId: String): Intent =
        ParkingWebViewActivity.newIntent(context, ParkingPlugin.stage.commonReviewUrl + "?id=" + reviewId)

    /**
     * The route screen takes x/y in KATEC, so the lot's WGS84 point is converted first.
     */
    fun startNavi(parkingLot: ParkingLot) {
        val point = AppRuntime.delegate.location.wgs84ToKatec(parkingLot.coord.lat, parkingLot.coord.lng)
        AppRuntime.delegate.screen.showRouteActivity(
            context,
            ParkingPlugin.PRODUCT_CODE,
            point.x,
            point.y,
            parkingLot.id,
            parkingLot.name,
            parkingLot.address
        )
    }
}
