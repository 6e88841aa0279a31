/*
 * Routes the parking feature to its screens. In the navi app it moves inside a shared
 * NavHostController graph; in other hosts it starts standalone activities. startParkingPage is the
 * main entry point: on the main thread it checks the network and the user agreement, then chooses
 * a target from a booking id, a deep link, or the number of bookings in use. The controller sits
 * in a process-wide field that the host sets through setNavController; while it is null,
 * goToMainPage skips the graph step and goToBack does nothing in the navi app. Most other methods
 * build an activity intent, pass it through addActivityNewTaskFlagIfNeeded and start it, or hand
 * off to ParkingManager.delegate.
 */
package parking.launcher

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import app.destination.Destination
import app.navi.text.addActivityNewTaskFlagIfNeeded
import app.parking3.ParkingManager
import app.resources7.NaviVerticalStringIds
import app.runtime.AppRuntime
import com.brisavik.navi.vertical.parking.presentation.ui.afterentering.ParkingTicketAfterEnteringActivity
import com.brisavik.navi.vertical.parking.presentation.ui.home.ParkingHomeActivity
import com.brisavik.navi.vertical.parking.presentation.ui.register.ParkingPassRegisterActivity
import com.brisavik.navi.vertical.parking.presentation.ui.register.bridge.ParkingPassRegisterBridgeActivity
import com.brisavik.navi.vertical.parking.presentation.ui.garrivex.bills.ParkingGarriVexBillsActivity
import com.brisavik.navi.vertical.parking.presentation.ui.garrivex.detail.ParkingGarriVexDetailActivity
import com.brisavik.navi.vertical.parking.presentation.ui.garrivex.list.ParkingGarriVexListActivity
import com.brisavik.navi.vertical.parking.presentation.ui.garrivex.manage.ParkingGarriVexManageActivity
import com.brisavik.navi.vertical.parking.presentation.ui.garrivex.purchase.ParkingGarriVexPurchaseActivity
import com.brisavik.navi.vertical.parking.presentation.ui.garrivex.waiting.ParkingGarriVexWaitingListActivity
import geo.IntPoint
import nav.destination.NavDestination
import parking.ParkingTicketAfterEnteringItem
import parking.pick.ParkingLogger
import parking7.PassUserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.lorbeto.DeviceHelper.isNetworkConnected

object ParkingNavigator {
    /**
     * Route of the parking home node in the nav graph. navigateToRoute compares against it to
     * detect a repeat navigation to home.
     */
    const val KEY_PAGE_PARKING_HOME = "KEY_PAGE_PARKING_HOME"
    /**
     * Shared by goToMainPage, navigateToRoute and goToBack. It stays null until setNavController
     * is called, and only this object reads or writes it.
     */
    private var navController: NavHostController? = null

    fun getNavController(): NavHostController? = navController

    /**
     * Accepts null so the host can detach its controller again.
     */
    fun setNavController(controller: NavHostController?) {
        navController = controller
    }

    /**
     * Runs the body on Dispatchers.Main.immediate, so the Toast and activity starts happen on the
     * main thread, without an extra dispatch when the caller is already there.
     */
    suspend fun startParkingPage(
        context: Context,
        bookingId: String? = null,
        deepLink: Destination? = null,
        fromPage: NavDestination? = null,
        errorMessage: String? = null
    ) = withContext(Dispatchers.Main.immediate) {
        // The network check comes first, so no agreement fetch or navigation is tried while
        // offline; the user sees a short toast instead.
        if (!context.isNetworkConnected()) {
            Toast.makeText(context, context.getString(NaviVerticalStringIds.navi_vertical_network_error), Toast.LENGTH_SHORT).show()
            return@withContext
        }
        // Only the navi app asks ParkingManager for the agreement; other hosts treat it as given.
        // A false result ends the call with no navigation.
        val isAgreed = if (AppRuntime.delegate.app.isNaviApp) ParkingManager.fetchUserAgreement(context) else true
        if (!isAgreed) {
            return@withContext
        }

        ParkingLogger.w("startParkingPage deepLink:$deepLink")
        // A booking id takes priority over any deep link; only the deep link's ref travels with it
        // to the booking screen.
        if (bookingId != null) {
            ParkingManager.delegate.navigateToCompositeBookingScreen(context, bookingId, deepLink?.ref)
            return@withContext
        }

        // These destinations all open the home page with the deep link attached. GarriVex and
        // GarriVexDetail open their own activities, and PickStatus opens a booking by its pickId.
        // A null or unlisted destination falls to the in-use count below.
        when (deepLink) {
            is Destination.Home, is Destination.SearchByLocation, is Destination.SearchByKeyword,
            is Destination.ParkingLot, is Destination.ParkingPassRegister, is Destination.ParkingPassInfo,
            is Destination.ParkingPassBottomSheet, is Destination.PoiDetail, is Destination.ProductDetail, is Destination.GarriVexWaitingList,
            is Destination.GarriVexBill,
            -> goToMainPage(context, deepLink, fromPage, errorMessage)

            is Destination.GarriVex ->
                goToGarriVexListPage(context, deepLink)

            is Destination.GarriVexDetail ->
                goToGarriVexDetailPage(context, deepLink.token, deepLink.ref)

            is Destination.PickStatus ->
                ParkingManager.delegate.navigateToCompositeBookingScreen(context, deepLink.pickId, deepLink.ref)

            else -> {
                // No deep link target: decide by the number of bookings in use
                val usedCalls = ParkingManager.delegate.getInUsedCall()

                // For example, no bookings in use opens home, exactly one opens that booking by
                // its id, and two or more go to the car-owner screen.
                when (usedCalls.size) {
                    0 -> goToMainPage(context, deepLink, fromPage, errorMessage)
                    1 -> ParkingManager.delegate.navigateToCompositeBookingScreen(context, usedCalls.first().id, deepLink?.ref)
                    else -> {
                        ParkingManager.delegate.moveCarownerScreen()
                    }
                }
            }
        }
    }

    /**
     * Path for hosts other than the navi app: home is its own activity, and the extras travel in
     * the intent rather than in a nav Bundle.
     */
    private fun startParkingHomeActivity(
        context: Context,
        deepLink: Destination?,
        fromPage: NavDestination?,
        errorMessage: String?
    ) {
        ParkingHomeActivity.newInstance(context, deepLink, fromPage, errorMessage)
            .apply { addActivityNewTaskFlagIfNeeded(context) }
            .let { context.startActivity(it) }
    }

    /**
     * Navigates by route string within the given graph. If the graph has no node for the route, it
     * returns silently without navigating.
     */
    private fun navigateToRoute(navController: NavHostController, route: String, bundle: Bundle?) {
        val currentDestination = navController.currentDestination
        val destination = navController.graph.findNode(route) ?: return

        val navOptions = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setRestoreState(false)
            .apply {
                // Only when both the current and target routes are home is the current entry
                // popped inclusively. The new bundle then lands on a fresh home entry, where
                // single-top launch would otherwise keep the existing one.
                if (currentDestination?.route == KEY_PAGE_PARKING_HOME && currentDestination.route == route) {
                    // Already on the home route: pop it before navigating to it again
                    setPopUpTo(currentDestination.id, true)
                }
            }
            .build()

        navController.navigate(destination.id, bundle, navOptions, null)
    }

    /**
     * In the navi app this pops the graph's back stack, or does nothing if no controller is set.
     * Elsewhere it finishes the context only when that context is an AppCompatActivity; any other
     * context is left as is.
     */
    fun goToBack(context: Context? = null) {
        if (AppRuntime.delegate.app.isNaviApp) {
            navController?.popBackStack()
        } else {
            if (context is AppCompatActivity) {
                context.finish()
            }
        }
    }

    fun goToMainPage(
        context: Context,
        deepLink: Destination? = null,
        fromPage: NavDestination? = null,
        errorMessage: String? = null
    ) {
        // In the navi app the home route is pushed into the graph when a controller exists, and
        // moveMainActivity is then called in either case. That brings the main activity forward so
        // the graph is visible.
        if (AppRuntime.delegate.app.isNaviApp) {
            navController?.let {
                // Keys are added only for non-null arguments, so the home destination sees a
                // missing key rather than a null value.
                val param = Bundle().apply {
                    if (deepLink != null) {
                        putParcelable("deepLink", deepLink)
                    }
                    if (fromPage != null) {
                        putParcelable("fromPage", fromPage)
                    }
                    if (errorMessage != null) {
                        putString("errorMessage", errorMessage)
                    }
                }
                navigateToRoute(it, KEY_PAGE_PARKING_HOME, param)
            }
            AppRuntime.delegate.screen.moveMainActivity(context)
        } else {
            startParkingHomeActivity(context, deepLink, fromPage, errorMessage)
        }
    }

    fun goToBookingPage(context: Context, bookingId: String) {
        ParkingManager.delegate.navigateToCompositeBookingScreen(context, bookingId)
    }

    /**
     * Opens home first, then starts the detail activity, so the detail screen sits above home.
     */
    fun goToMainAndGarriVexDetailPage(context: Context, token: String) {
        goToMainPage(context)
        ParkingGarriVexDetailActivity.newInstance(context, token, fromPage = null)
            .apply { addActivityNewTaskFlagIfNeeded(context) }
            .let { context.startActivity(it) }
    }

    fun goToPassRegisterBridgePage(
        context: Context,
        katecX: Int,
        katecY: Int,
        name: String,
        address: String?,
        fromPage: ParkingPassRegisterBridgeActivity.Companion.FromPage
    ) {
        // Unlike the register entry points below, this opens the bridge activity and passes the
        // caller's FromPage through unchanged.
        ParkingPassRegisterBridgeActivity.newInstanceFromComposite(context, katecX, katecY, name, address, fromPage)
            .apply { addActivityNewTaskFlagIfNeeded(context) }
            .let { context.startActivity(it) }
    }

    fun goToPassRegisterPageForManage(
        context: Context,
        passUserInfo: PassUserInfo,
        ref: String? = null
    ) {
        // Tags the launch as ForManage, with the two leading FromPage values left null, and passes
        // along the existing PassUserInfo.
        ParkingPassRegisterActivity.newInstanceFromManage(
            context,
            ParkingPassRegisterBridgeActivity.Companion.FromPage.ForManage(null, null, ref),
            passUserInfo
        ).apply { addActivityNewTaskFlagIfNeeded(context) }
            .let { context.startActivity(it) }
    }

    fun goToPassRegisterPageForPaymentWarning(
        context: Context,
        passUserInfo: PassUserInfo,
        isFromDeepLink: Boolean,
        ref: String?
    ) {
        // Same screen as the manage entry, but tagged PaymentWarning, which also carries whether
        // the launch came from a deep link.
        ParkingPassRegisterActivity.newInstanceFromManage(
            context,
            ParkingPassRegisterBridgeActivity.Companion.FromPage.PaymentWarning(null, null, isFromDeepLink, ref),
            passUserInfo
        ).apply { addActivityNewTaskFlagIfNeeded(context) }
            .let { context.startActivity(it) }
    }

    fun goToPassRegisterPageFromBridge(
        context: Context,
        katecX: Int,
        katecY: Int,
        name: String,
        address: String?,
        fromPage: ParkingPassRegisterBridgeActivity.Companion.FromPage
    ) {
        // Passes the bridge's coordinates, name, address and FromPage straight into the register
        // screen.
        ParkingPassRegisterActivity.newInstanceFromBridge(context, katecX, katecY, name, address, fromPage)
            .apply { addActivityNewTaskFlagIfNeeded(context) }
            .let { context.startActivity(it) }
    }

    fun goToPassRegisterPageFromHome(
        context: Context,
        carIdFromOnsitePopup: String? = null,
        inOutLogIdOnSitePopup: String? = null,
        parkingLotIdOnSitePopup: String? = null,
        ref: String? = null
    ) {
        // Tags the origin as Home. The three on-site popup ids pass through unchanged and may each
        // be null.
        ParkingPassRegisterActivity.newInstanceFromHome(
            context,
            ParkingPassRegisterBridgeActivity.Companion.FromPage.Home(null, null),
            carIdFromOnsitePopup,
            inOutLogIdOnSitePopup,
            parkingLotIdOnSitePopup,
            ref,
        ).apply { addActivityNewTaskFlagIfNeeded(context) }
            .let { context.startActivity(it) }
    }

    fun goToPoiDetailPage(context: Context, parkingLotId: String, packageId: String?, isFromDeepLink: Boolean, ref: String?) {
        ParkingManager.delegate.navigateToCompositePoiDetail(context, parkingLotId, packageId, isFromDeepLink, ref)
    }

    fun goToProductDetailPage(context: Context, packageId: String, verticalCode: String, ref: String?) {
        ParkingManager.delegate.navigateToCompositeProductDetail(context, packageId, verticalCode, ref)
    }

    /**
     * onResult is passed through unchanged to the delegate, so the delegate alone decides when it
     * is called and with what value.
     */
    fun goToProductRequestPage(context: Context, lat: Double, lng: Double, address: String, poiId: String?, poiName: String?, onResult: (Boolean) -> Unit) {
        ParkingManager.delegate.navigateToCompositeProductRequest(context, lat, lng, address, poiId, poiName, onResult)
    }

    fun goToRouteScreen(context: Context, poiId: String?, katec: IntPoint, name: String, address: String?) {
        // Opens the route screen with the fixed label "PARKING" and passes the KATEC point as
        // separate x and y integers.
        AppRuntime.delegate.screen.showRouteScreenFromHome(context, "PARKING", poiId, katec.x, katec.y, name, address)
    }

    fun goToGarriVexBillsPage(context: Context, token: String, ref: String?) {
        // Bills, detail, list, manage, purchase, waiting-list and ticket pages below all follow
        // the same pattern: build an intent from the page's newInstance, apply the flag helper,
        // start the activity.
        ParkingGarriVexBillsActivity.newInstance(context, token, ref)
            .apply { addActivityNewTaskFlagIfNeeded(context) }
            .let { context.startActivity(it) }
    }

    fun goToGarriVexDetailPage(context: Context, token: String, ref: String? = null, fromPage: NavDestination? = null) {
        ParkingGarriVexDetailActivity.newInstance(context, token, ref, fromPage)
            .apply { addActivityNewTaskFlagIfNeeded(context) }
            .let { context.startActivity(it) }
    }

    fun goToGarriVexListPage(context: Context, deepLink: Destination? = null) {
        // The deep link is forwarded, so the list page can act on it itself; startParkingPage uses
        // this for Destination.GarriVex.
        ParkingGarriVexListActivity.newInstance(context, deepLink)
            .apply { addActivityNewTaskFlagIfNeeded(context) }
            .let { context.startActivity(it) }
    }

    fun goToGarriVexManagePage(context: Context) {
        ParkingGarriVexManageActivity.newInstance(context)
            .apply { addActivityNewTaskFlagIfNeeded(context) }
            .let { context.startActivity(it) }
    }

    fun goToGarriVexPurchasePage(context: Context, packageId: String, verticalCode: String, fromPage: NavDestination?) {
        ParkingGarriVexPurchaseActivity.newInstance(context, packageId, verticalCode, fromPage)
            .apply { addActivityNewTaskFlagIfNeeded(context) }
            .let { context.startActivity(it) }
    }

    fun goToGarriVexWaitingListPage(context: Context, ref: String? = null) {
        ParkingGarriVexWaitingListActivity.newInstance(context, ref)
            .apply { addActivityNewTaskFlagIfNeeded(context) }
            .let { context.startActivity(it) }
    }

    fun goToTicketAfterEnteringPage(context: Context, item: ParkingTicketAfterEnteringItem) {
        // The whole ParkingTicketAfterEnteringItem goes into the intent via newInstance, so the
        // page needs no further lookup argument from this object.
        ParkingTicketAfterEnteringActivity.newInstance(context, item)
            .apply { addActivityNewTaskFlagIfNeeded(context) }
            .let { context.startActivity(it) }
    }
}
