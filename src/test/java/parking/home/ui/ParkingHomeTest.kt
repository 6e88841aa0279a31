package parking.home.ui

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import app.garrivex.GarriVexUseCase
import app.parking.garrivex.PurchaseGarriVexRequest
import app.parking.ui.CollapsibleState
import app.parking.ui.SheetMode
import app.parking.ui.SheetType
import app.resources7.NaviVerticalStringIds
import app.result.Result2
import app.runtime.AppRuntime
import com.brisavik.navi.vertical.parking.presentation.ui.garrivex.bills.ParkingGarriVexBillsActivity
import com.brisavik.navi.vertical.parking.presentation.ui.garrivex.manage.ParkingGarriVexManageActivity
import com.brisavik.navi.vertical.parking.presentation.ui.home.ParkingHomeActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import parking.ParkingScreenHost
import parking.ParkingScreenHost.screenModel
import parking.ParkingScreenHost.waitUntil
import parking.launcher.ParkingNavigator
import parking7.CallInfo
import stubserver.ParkingPayRoutes
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * Parking opened as a parking push opens it (ParkingNavigator.startParkingPage, no deep link). Job 90: with a parking
 * call in use its booking opens instead of the home; offline, nothing. The home as the navigator opens it, job 91: a
 * member holding a season ticket in use, with a lot's season-ticket bill due, sees the season button and the bills
 * button once the home opens; the season button opens the manage page, the bills button the first bill due. Job 95:
 * a member without a car finds "add car" in the my-parking sheet the search card's pass button opens, which opens the
 * host's car registration.
 */
@RunWith(RobolectricTestRunner::class)
class ParkingHomeTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private var homeController: ActivityController<ParkingHomeActivity>? = null

    /** The home closed (its endless animation with it, or it would hold the next test's frames), frames run again. */
    @After
    fun closeHome() {
        homeController?.pause()?.stop()?.destroy()
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun seasonAndBillsButtonsShowAndOpenTheirPages() = runBlocking {
        ParkingScreenHost.start(context)
        ParkingPayRoutes.addGarriVexItem(91301, 93, "Plaza Lot", "Monthly all day", 90000, false)
        val today = LocalDate.now(ZoneOffset.UTC).toString()
        val bought = AppRuntime.koinInstance.get<GarriVexUseCase>()
            .purchaseGarriVex(PurchaseGarriVexRequest("card-1", "CARD", 7, "12GA3456", 91301, 93, null, "S91301", false, today))
        assertEquals(true, bought is Result2.Success)
        ParkingPayRoutes.addGarriVexBill("bill-93", 93, "Plaza Lot", "02-765-4321", "Kim Min", "010-1234-5678", "12GA3456", 90000)

        val home = openHome()
        val screen = home.screenModel<ParkingDeepLinkViewModel>()
        waitUntil { screen.seasonBtnState.value is SheetMode.Expand && screen.seasonBillsBtnState.value == CollapsibleState.Expand(1) }

        var manage: Intent? = null
        ParkingScreenHost.tap(home, context.getString(NaviVerticalStringIds.navi_vertical_parking_season_ticket_management)) {
            manage = shadowOf(home).nextStartedActivity
            manage != null
        }
        assertEquals(ParkingGarriVexManageActivity::class.java.name, manage!!.component!!.className)

        var bills: Intent? = null
        ParkingScreenHost.tap(home, context.getString(NaviVerticalStringIds.navi_vertical_parking_season_ticket_bill_floating_title, 1)) {
            bills = shadowOf(home).nextStartedActivity
            bills != null
        }
        assertEquals(
            listOf(ParkingGarriVexBillsActivity::class.java.name, "bill-93"),
            listOf(bills!!.component!!.className, bills!!.getStringExtra("key_season_ticket_bill_token")),
        )
    }

    @Test
    fun memberWithoutACarIsSentToTheCarRegistration() = runBlocking {
        ParkingScreenHost.start(context)
        val home = openHome()
        val screen = home.screenModel<ParkingDeepLinkViewModel>()
        ParkingScreenHost.tap(home, context.getString(NaviVerticalStringIds.navi_vertical_parking_parking_pass)) {
            screen.uiState.value.sheetType == SheetType.Hidden && screen.sheetStateMyParking.bottomSheetState.isExpanded
        }
        ParkingScreenHost.tap(home, context.getString(NaviVerticalStringIds.navi_vertical_parking_home_pass_dialog_add_car)) {
            ParkingScreenHost.carAddScreens.isNotEmpty()
        }
        assertEquals(listOf("PARKING"), ParkingScreenHost.carAddScreens)
    }

    /** Parking opened by a push: offline nothing opens; with a parking call in use, its booking page opens. */
    @Test
    fun entryOfflineOpensNothingAndACallInUseOpensItsBooking() = runBlocking {
        ParkingScreenHost.start(context)
        ParkingScreenHost.callsInUse += CallInfo("pick-90", null)
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val online = manager.getNetworkCapabilities(manager.activeNetwork)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, ShadowNetworkCapabilities.newInstance())
        ParkingNavigator.startParkingPage(context)
        assertEquals(context.getString(NaviVerticalStringIds.navi_vertical_network_error), ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<String>() to null, ParkingScreenHost.bookingScreens to shadowOf(context).nextStartedActivity)

        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, online)
        ParkingNavigator.startParkingPage(context)
        assertEquals(listOf("pick-90") to null, ParkingScreenHost.bookingScreens to shadowOf(context).nextStartedActivity)
    }

    /**
     * The home as the navigator opens it outside the navi app, its compose taps no longer held back by an earlier
     * test's. Its loading animation runs forever: frames only come as the test moves the clock.
     */
    private fun openHome(): ParkingHomeActivity {
        Class.forName("app.ui.compose2.ModifiersKtKt").getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        ShadowChoreographer.setPaused(true)
        ParkingNavigator.goToMainPage(context)
        val opened = shadowOf(context).nextStartedActivity
        assertEquals(ParkingHomeActivity::class.java.name, opened.component!!.className)
        val screen = Robolectric.buildActivity(ParkingHomeActivity::class.java, opened).setup().also { homeController = it }.get()
        // The first frames compose the home, which makes its view model.
        waitUntil { screen.viewModelStore.keys().any { screen.viewModelStore.get(it) is ParkingDeepLinkViewModel } }
        return screen
    }
}
