package com.kakao.mdrt.vertical

import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import app.booking.repository.ReservationRepository
import app.booking.repository.RouteRepository
import app.booking7.BookingRequest
import app.booking7.Destination
import app.booking8.BookableStatus
import app.booking8.BookingStatus
import app.booking8.Reservation2
import app.booking8.SeatInfo
import app.koin.KoinManager
import app.main.args.MainArgs
import app.usecase7.OccupySeatUseCase
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.withState
import com.kakao.mdrt.presentation.boarding.BoardingMapFragment
import com.kakao.mdrt.presentation.boarding.BoardingMapState
import com.kakao.mdrt.presentation.boarding.BoardingMapViewModel
import com.kakao.mdrt.presentation.code.enter.EnterCodeFragment
import com.kakao.mdrt.presentation.code.qr.QRCodeFragment
import com.kakao.mdrt.presentation.home.HomeFragment
import com.kakao.mdrt.presentation.main.MainActivity
import com.kakao.mdrt.presentation.main.MainDestination
import com.kakao.mdrt.presentation.main.MainState
import com.kakao.mdrt.presentation.main.MainViewModel
import com.kakao.taxi.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubserver.MdrtRoutes
import stubserver.StubServer
import unnamed.ReservationUseCase
import java.time.Duration
import java.time.LocalDate

/**
 * On the boarding day the app opens the reservation on the boarding map, which shows the bus on its way
 * (its position and minutes from the stand-in); at the rider's stop a free ride boards by the bus's code, typed in
 * from the QR scanner, checked on the stand-in, and the map then shows the ride.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.kakao.t.Application::class, qualifiers = "w400dp-h1600dp")
class MdrtBoardingTest {

    @OptIn(InternalMavericksApi::class)
    @Test
    fun busComesThenRiderBoardsByItsCode() {
        StubServer.start()
        val plugin = MdrtPlugin()
        plugin.onCreate(KoinManager.getKoin().get<app.api5.ApiProvider> { parametersOf(plugin) })
        val koin = app.di26.KoinManager.koinInstance.koin
        // Booked before, as the payment screen books it: a seat on today's first bus of the return trip (free of
        // charge), from Suji-gu Office to Gwanggyo Central Station.
        val routes = koin.get<RouteRepository>()
        val date = LocalDate.now()
        val (getOn, getOff) = runBlocking { routes.busStop(32L, 102L) to routes.busStop(32L, 101L) }
        val callId = runBlocking {
            val buses = routes.bookableBusList(32L, date.toString(), 102L, 101L, 1, 0, 0)
            val bus = buses.bookableBuses.first { it.status == BookableStatus.BOOKABLE }
            val seats = koin.get<OccupySeatUseCase>()(bus.type.value, null, listOf(SeatInfo(bus.bookingId, listOf(bus.remainSeats.split("|", ";").first { it.isNotEmpty() && it.all(Char::isDigit) }))))
                .bookingList.single().seatNumbers!!
            koin.get<ReservationUseCase>()(
                BookingRequest.SingleBooking(routeId = 32L, date = date, bookableBus = bus, seatNumbers = seats, getOnBusStop = getOn, getOffBusStop = getOff, isFree = buses.isFree)
            ).callId
        }

        plugin.onActiveCall(callId.toString(), null)
        val intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        try {
            val activity = controller.get()
            val fragments = { activity.supportFragmentManager.fragments }
            waitUntil { fragments().any { it is BoardingMapFragment } }
            val shown = { texts(activity.window.decorView) }
            // The bus has left Gangnam Station, 35 minutes before the rider's stop; the ticket names the bus and the seat.
            val seat = activity.getString(R.string.mdrt_boarding_map_seat)
            waitUntil(shown) {
                shown().let { t ->
                    activity.getString(R.string.mdrt_boarding_map_bus_arriving).replace("{n}", "35") in t && t.any { "M4101" in it } && t.any { it.startsWith("$seat ") }
                }
            }

            // The bus drives on to the rider's stop: the server sends the device where it is and that it is there.
            MdrtRoutes.drive(callId).forEach { plugin.pushMessageHandler()!!.receiveMessage(it) }
            waitUntil(shown) { activity.getString(R.string.mdrt_boarding_map_bus_arrived) in shown() }
            val map = fragments().first { it is BoardingMapFragment }
            val viewModel = MavericksViewModelProvider.get(
                BoardingMapViewModel::class.java, BoardingMapState::class.java,
                FragmentViewModelContext(activity, map.arguments?.get("mavericks:arg"), map), BoardingMapViewModel::class.java.name,
            )
            waitUntil({ withState(viewModel) { it.busLocation } }) {
                withState(viewModel) { it.busLocation() }?.let { it.lat == 37.3221 && it.lng == 127.0977 } == true
            }

            // A free ride boards by the bus's code: the board button opens the QR scanner, whose strip takes the code typed in.
            click(activity.window.decorView, "탑승하기")
            waitUntil { fragments().any { it is QRCodeFragment } }
            val typeIn = activity.getString(R.string.mdrt_enter_code_title)
            waitUntil(shown) { typeIn in shown() }
            click(activity.window.decorView, typeIn)
            waitUntil { fragments().any { it is EnterCodeFragment } }
            waitUntil { nodes(activity.window.decorView).any { SemanticsActions.SetText in it.config } }
            nodes(activity.window.decorView).first { SemanticsActions.SetText in it.config }
                .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(MdrtRoutes.boardingCode(callId)))
            val confirm = activity.getString(R.string.mdrt_enter_code_confirm_btn)
            waitUntil(shown) { nodes(activity.window.decorView).any { confirm in text(it) && it.config.getOrNull(SemanticsProperties.Disabled) == null } }
            click(activity.window.decorView, confirm)

            // Checked on the stand-in: the rider is on board, back on the map, which now counts down to the get-off stop.
            waitUntil { fragments().none { it is QRCodeFragment || it is EnterCodeFragment } && fragments().any { it is BoardingMapFragment } }
            assertEquals(activity.getString(R.string.mdrt_enter_code_completed_toast), ShadowToast.getTextOfLatestToast())
            waitUntil(shown) { activity.getString(R.string.mdrt_boarding_map_getting_off_time_2).replace("{n}", "15") in shown() }
            assertEquals(BookingStatus.DRIVING, runBlocking { koin.get<ReservationRepository>().detail(callId).status })
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
            // The bus drives to the end of the route, so the ride is over and the stand-in's seat free again.
            MdrtRoutes.drive(callId)
        }
    }

    private fun click(root: View, text: String) {
        nodes(root).first { text in text(it) && SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun texts(root: View): List<String> = nodes(root).flatMap {
        text(it) + it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }

    private fun nodes(root: View): List<SemanticsNode> {
        fun roots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // The test window is never drawn, and Compose lays out changed content in its draw pass.
        @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
        roots(root).forEach { it.measureAndLayoutForTest() }
        return roots(root).flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }

    /** Waits up to 20 s of real time, running the main looper between checks; [seen] tells what was there instead. */
    private fun waitUntil(seen: () -> Any? = { null }, condition: () -> Boolean) {
        val end = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out: ${seen()}")
    }

    /** A rider who refuses the camera is offered the settings or typing the bus's code in, each on a labelled button. */
    @OptIn(InternalMavericksApi::class)
    @Test
    fun refusedCameraOffersSettingsOrTypingTheCode() {
        StubServer.start()
        val plugin = MdrtPlugin()
        plugin.onCreate(KoinManager.getKoin().get<app.api5.ApiProvider> { parametersOf(plugin) })
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val controller = Robolectric.buildActivity(MainActivity::class.java, MainActivity.getIntent(context)).setup()
        try {
            val activity = controller.get()
            waitUntil { activity.supportFragmentManager.fragments.any { it is HomeFragment } }
            // The scanner opens as the boarding map's board button opens it, and asks for the camera.
            MavericksViewModelProvider.get(
                MainViewModel::class.java, MainState::class.java,
                ActivityViewModelContext(activity, MainArgs(null, MainDestination.HomeDestination)), MainViewModel::class.java.name,
            ).executePath(Destination.QRCode(Reservation2.ReservationType.SINGLE))
            waitUntil { shadowOf(activity).lastRequestedPermission?.requestedPermissions?.contains(android.Manifest.permission.CAMERA) == true }
            val request = shadowOf(activity).lastRequestedPermission
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))

            // The sheet's buttons read what they do; typing the code in is also the strip's text.
            val shown = { texts(activity.window.decorView) }
            val typeIn = activity.getString(R.string.mdrt_enter_code_title)
            waitUntil(shown) { shown().let { t -> activity.getString(R.string.base_open_setting) in t && t.count { it == typeIn } == 2 } }
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The screen is rebuilt, as on rotation, while the scanner is open: the scanner comes back with its text. */
    @OptIn(InternalMavericksApi::class)
    @Test
    fun scannerComesBackWhenTheScreenIsRebuilt() {
        StubServer.start()
        val plugin = MdrtPlugin()
        plugin.onCreate(KoinManager.getKoin().get<app.api5.ApiProvider> { parametersOf(plugin) })
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val controller = Robolectric.buildActivity(MainActivity::class.java, MainActivity.getIntent(context)).setup()
        try {
            val activity = controller.get()
            waitUntil { activity.supportFragmentManager.fragments.any { it is HomeFragment } }
            MavericksViewModelProvider.get(
                MainViewModel::class.java, MainState::class.java,
                ActivityViewModelContext(activity, MainArgs(null, MainDestination.HomeDestination)), MainViewModel::class.java.name,
            ).executePath(Destination.QRCode(Reservation2.ReservationType.SINGLE))
            waitUntil { shadowOf(activity).lastRequestedPermission?.requestedPermissions?.contains(android.Manifest.permission.CAMERA) == true }

            controller.recreate()
            val rebuilt = controller.get()
            val desc = rebuilt.getString(R.string.mdrt_qr_code_main_desc)
            waitUntil {
                nodes(rebuilt.window.decorView)
                ArrayList<View>().also { rebuilt.window.decorView.findViewsWithText(it, desc, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
            }
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
