package parking.home.ui

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.garrivex.GarriVexUseCase
import app.garrivex.RegisterPassWithRetry
import app.parking.garrivex.PurchaseGarriVexRequest
import app.parking.ui.CarSelectionState
import app.parking3.ParkingManager
import app.parking.ui.CollapsibleState
import app.parking.ui.SheetMode
import app.parking.ui.SheetType
import app.resources7.NaviVerticalStringIds
import app.result.Result2
import app.runtime.AppRuntime
import com.brisavik.navi.vertical.common.dialog.VerticalErrorDialog
import com.brisavik.navi.vertical.parking.presentation.ui.garrivex.bills.ParkingGarriVexBillsActivity
import com.brisavik.navi.vertical.parking.presentation.ui.garrivex.manage.ParkingGarriVexManageActivity
import com.brisavik.navi.vertical.parking.presentation.ui.home.ParkingHomeActivity
import com.brisavik.navi.vertical.parking.presentation.ui.register.ParkingPassRegisterActivity
import kotlinx.coroutines.runBlocking
import app.api5.ApiProvider
import app.koin.KoinManager
import com.brisavik.navi.vertical.composite.presentation.ui.booking.CompositeBookingActivity
import com.kakao.parking.ParkingPlugin
import com.kakao.parking.ui.PickCreateAndReadyOnSiteActivity
import com.kakao.taxi.R
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.presentation.home.info.AccountHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf
import stubserver.CompositeRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import parking.ParkingScreenHost
import parking.ParkingScreenHost.screenModel
import parking.ParkingScreenHost.waitUntil
import parking.launcher.ParkingNavigator
import parking7.PassUserInfo
import pass.request.RegisterPassRequest
import stubserver.ParkingPayRoutes
import user.model.Car
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * Parking opened as a parking push opens it (ParkingNavigator.startParkingPage, no deep link). With a parking
 * call in use its booking opens instead of the home; offline, nothing. The home as the navigator opens it: a
 * member holding a season ticket in use, with a lot's season-ticket bill due, sees the season button and the bills
 * button once the home opens; the season button opens the manage page, the bills button the first bill due.
 * A member without a car finds "add car" in the my-parking sheet the search card's pass button opens, which opens the
 * host's car registration; a member with a car finds its plate there, which opens the host's car selection. A
 * member whose car holds a parking pass sees how often the pass was used there and opens its management from there. The home
 * opened by a parking deep link naming a page (a season bill, as the host hands it to ParkingManager.processDeepLink)
 * opens that page over it; opened by a failed parking call's push, it shows the push's message. Through the
 * started app: the calls in use the app's own lookup finds decide between the home and the booking page. The on-site
 * pick's car choice names each car's transmission.
 */
@RunWith(RobolectricTestRunner::class)
class ParkingHomeTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private var homeController: ActivityController<ParkingHomeActivity>? = null

    /** The home closed (its endless animation with it, or it would hold the next test's frames), frames run again. */
    @After
    fun closeHome() {
        try {
            homeController?.pause()?.stop()?.destroy()
        } finally {
            ShadowChoreographer.setPaused(false)
        }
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

    @Test
    fun memberWithACarSeesItsPlateWhichOpensTheCarSelection() = runBlocking {
        ParkingScreenHost.start(context)
        ParkingScreenHost.cars += ParkingScreenHost.car("7", "12GA3456")
        val home = openHome()
        val screen = home.screenModel<ParkingDeepLinkViewModel>()
        waitUntil { screen.carSelectionState.value is CarSelectionState.SelectedCar }
        ParkingScreenHost.tap(home, context.getString(NaviVerticalStringIds.navi_vertical_parking_parking_pass)) {
            screen.sheetStateMyParking.bottomSheetState.isExpanded
        }
        ParkingScreenHost.tap(home, "12GA3456") { ParkingScreenHost.carSelectScreens.isNotEmpty() }
        assertEquals(listOf("PARKING") to emptyList<String>(), ParkingScreenHost.carSelectScreens to ParkingScreenHost.carAddScreens)
    }

    @Test
    fun memberWithAPassSeesItsUsesAndOpensItsManagement() = runBlocking {
        ParkingScreenHost.start(context)
        ParkingScreenHost.cars += ParkingScreenHost.car("7", "12GA3456")
        val registered = AppRuntime.koinInstance.get<RegisterPassWithRetry>()(
            RegisterPassRequest("card-1", "CARD", 7, "12GA3456", ParkingScreenHost.DEVICE_ID),
        )
        assertEquals(true, registered is Result2.Success)
        // The pass took the car in once, at a lot's gate.
        CompositeRoutes.clearBookings()
        CompositeRoutes.addParkingBooking("call-92501", "92501", 92500, "Gate Lot", "Gate entry", 3000, "ENTERED", "2026-12-17T08:00:00", false)
        CompositeRoutes.enteredWithPass("92501")
        val home = openHome()
        val screen = home.screenModel<ParkingDeepLinkViewModel>()
        waitUntil { screen.carSelectionState.value is CarSelectionState.SelectedCarParkingPassRegistered }
        ParkingScreenHost.tap(home, context.getString(NaviVerticalStringIds.navi_vertical_parking_parking_pass)) {
            screen.sheetStateMyParking.bottomSheetState.isExpanded
        }
        // The sheet tells how often the pass was used.
        val used = context.getString(NaviVerticalStringIds.navi_vertical_parking_home_pass_dialog_state_registered, 1)
        waitUntil { ParkingScreenHost.composeNodes(home.window.decorView).any { used in it.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString() } }
        var manage: Intent? = null
        // The sheet's pass button, read out as "check the registration".
        ParkingScreenHost.tap(home, "등록정보 확인하기") {
            manage = shadowOf(home).nextStartedActivity
            manage != null
        }
        assertEquals(
            listOf(ParkingPassRegisterActivity::class.java.name, 7),
            listOf(manage!!.component!!.className, (manage!!.getSerializableExtra("passUserInfo") as PassUserInfo).carId),
        )
    }

    @Test
    fun deepLinkNamingABillOpensItsPage() = runBlocking {
        ParkingScreenHost.start(context)
        val home = openHome(deepLink = """{"page": "season_ticket_bill", "token": "bill-77", "ref": "push"}""")
        var bills: Intent? = null
        waitUntil {
            bills = bills ?: shadowOf(home).nextStartedActivity
            bills != null
        }
        assertEquals(
            listOf(ParkingGarriVexBillsActivity::class.java.name, "bill-77"),
            listOf(bills!!.component!!.className, bills!!.getStringExtra("key_season_ticket_bill_token")),
        )
    }

    /** A failed parking call's push opens the home with the push's message as an error. */
    @Test
    fun failedCallPushOpensTheHomeWithItsMessage() = runBlocking {
        ParkingScreenHost.start(context)
        val home = openHome(errorMessage = "The lot refused the entry")
        fun texts(view: View): List<String> = if (view is ViewGroup) {
            (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        } else {
            listOfNotNull((view as? TextView)?.text?.toString())
        }
        waitUntil {
            home.supportFragmentManager.fragments.filterIsInstance<VerticalErrorDialog>()
                .any { dialog -> dialog.view?.let { "The lot refused the entry" in texts(it) } == true }
        }
    }

    /**
     * Parking as the app joins it (the app started, its parking plugin created): parking opened by a push asks the host
     * for the member's parking calls in use (the app's own lookup): offline nothing opens; online, with none the home
     * opens, with the call booked its booking page.
     */
    @Test
    fun pushOpensTheHomeOrTheCallInUseTheAppFinds() {
        CompositeRoutes.clearBookings()
        val app = AccountHost.logIn("parker")
        ScreenHost.start(app)
        val plugin = ParkingPlugin()
        plugin.onCreate(KoinManager.getKoin().get<ApiProvider> { parametersOf(plugin) })
        // The screens the start opened are not the push's.
        generateSequence { shadowOf(app).nextStartedActivity }.count()
        val manager = app.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // As the push handler starts it: the lookup answers on the main thread.
        fun push() {
            val push = CoroutineScope(Dispatchers.Main).launch { ParkingNavigator.startParkingPage(app) }
            waitUntil { push.isCompleted }
        }
        // The booking page opens from the composite pages' own scope, after the push's lookup is done.
        fun opened(): Intent {
            var intent: Intent? = null
            waitUntil { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
            return intent!!
        }
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, ShadowNetworkCapabilities.newInstance())
        push()
        assertEquals(null, shadowOf(app).nextStartedActivity)
        assertEquals(app.getString(NaviVerticalStringIds.navi_vertical_network_error), ShadowToast.getTextOfLatestToast())

        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, online)
        push()
        assertEquals(ParkingHomeActivity::class.java.name, opened().component?.className)

        CompositeRoutes.addParkingBooking("call-90501", "90501", 90500, "Station Lot", "Station day ticket", 9000, "PICKED", null, false)
        push()
        val booking = opened()
        assertEquals(CompositeBookingActivity::class.java.name to "90501", booking.component?.className to booking.getStringExtra("bookingId"))
    }

    /** The on-site pick's car choice names each car's own transmission. */
    @Test
    fun onSitePickCarChoiceNamesEachCarsTransmission() {
        val page = Robolectric.buildActivity(PickCreateAndReadyOnSiteActivity::class.java).get()
        fun car(id: String, transmission: Car.TransmissionType) = Car(id, null, null, transmission, 5, "12GA345$id", error = null, noModel = false)
        page.showSelectCarDialog(0, listOf(car("1", Car.TransmissionType.AUTOMATIC), car("2", Car.TransmissionType.MANUAL))) {}
        val rows = (ShadowDialog.getLatestDialog() as AlertDialog).listView.adapter
        val automatic = context.getString(R.string.transmission_type_automatic)
        val manual = context.getString(R.string.transmission_type_manual)
        assertEquals(
            listOf(listOf(automatic), listOf(manual)),
            (0 until rows.count).map { row -> listOf(automatic, manual).filter { it in rows.getItem(row).toString() } },
        )
    }

    /**
     * The home as the navigator opens it outside the navi app (for a parking [deepLink]'s data, as the host hands it to
     * the plugin, or with a failed call's [errorMessage], as its push opens parking), its compose
     * taps no longer held back by an earlier test's. Its loading animation runs forever: frames only come as the test
     * moves the clock.
     */
    private suspend fun openHome(deepLink: String? = null, errorMessage: String? = null): ParkingHomeActivity {
        Class.forName("app.ui.compose2.ModifiersKtKt").getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        ShadowChoreographer.setPaused(true)
        when {
            deepLink != null -> ParkingManager.processDeepLink(context, deepLink)
            errorMessage != null -> ParkingNavigator.startParkingPage(context, errorMessage = errorMessage)
            else -> ParkingNavigator.goToMainPage(context)
        }
        val opened = shadowOf(context).nextStartedActivity
        assertEquals(ParkingHomeActivity::class.java.name, opened.component!!.className)
        val screen = Robolectric.buildActivity(ParkingHomeActivity::class.java, opened).setup().also { homeController = it }.get()
        // The first frames compose the home, which makes its view model.
        waitUntil { screen.viewModelStore.keys().any { screen.viewModelStore.get(it) is ParkingDeepLinkViewModel } }
        return screen
    }
}
