package com.kakao.mdrt.vertical

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ApplicationProvider
import app.booking.repository.ReservationRepository
import app.booking.repository.RouteRepository
import app.booking7.BookingRequest
import app.booking8.BookableStatus
import app.booking8.BookingStatus
import app.booking8.SeatInfo
import app.koin.KoinManager
import app.usecase7.CancelReservationUseCase
import app.usecase7.ExpireQueueUseCase
import app.usecase7.JoinWaitingQueueUseCase
import app.usecase7.OccupySeatUseCase
import com.kakao.mdrt.presentation.cancel.CancellationFragment
import com.kakao.mdrt.presentation.home.HomeFragment
import com.kakao.mdrt.presentation.main.MainActivity
import com.kakao.mdrt.presentation.reservation.EnterBoardingInfoFragment
import com.kakao.mdrt.presentation.reservation.ReservationInfoFragment
import com.kakao.mdrt.presentation.waiting.WaitingQueueFragment
import com.kakao.taxi.R
import kotlinx.coroutines.runBlocking
import unnamed.ReservationUseCase
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

/**
 * The call bus plugin's entries: its entry opens the bus home, whose reserve opens the boarding info; an active call opens the
 * reservation's info, whose arrival reload asks once for quick taps and whose cancel leads to the cancellation, which
 * cancels it with a reason; with the booking window full, the reserve leads to the waiting queue.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.kakao.t.Application::class, qualifiers = "w400dp-h1600dp")
class MdrtPluginTest {

    @Test
    fun entryOpensTheBusHomeThenBoardingInfo() {
        StubServer.start()
        val plugin = MdrtPlugin()
        plugin.onCreate(KoinManager.getKoin().get<app.api5.ApiProvider> { parametersOf(plugin) })
        val intent = plugin.getCreateCallActivityIntent(-1, null)
        assertEquals(MainActivity::class.java.name, intent.component!!.className)

        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        try {
            val activity = controller.get()
            waitUntil { activity.supportFragmentManager.fragments.any { it is HomeFragment } }
            val shown = { texts(activity.window.decorView) }
            val reserve = activity.getString(R.string.mdrt_home_route_normal_reservation_btn)
            waitUntil(shown) { shown().let { t -> reserve in t && t.any { "Gwanggyo Central Station" in it && "Gangnam Station" in it } } }
            // The route's reserve button leads to the boarding info of that route.
            click(activity.window.decorView, reserve)
            waitUntil { activity.supportFragmentManager.fragments.any { it is EnterBoardingInfoFragment } }
            waitUntil(shown) { activity.getString(R.string.mdrt_enter_boarding_info_find_btn) in shown() }
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
            // The booking place the reserve took is given back, so the stand-in's queue is left as found.
            runBlocking { app.di26.KoinManager.koinInstance.koin.get<ExpireQueueUseCase>()(app.booking7.BookingStatus.JOIN) }
        }
    }

    /** From the bus home: with every booking place taken, the route's reserve puts the rider in line behind the one waiting. */
    @Test
    fun fullBookingWindowQueuesTheRider() {
        StubServer.start()
        val plugin = MdrtPlugin()
        plugin.onCreate(KoinManager.getKoin().get<app.api5.ApiProvider> { parametersOf(plugin) })
        val koin = app.di26.KoinManager.koinInstance.koin
        // Other riders take the free booking places; the next one waits in line.
        val join = { runBlocking { koin.get<JoinWaitingQueueUseCase>()() } }
        var joins = 0
        var ahead = join()
        while (ahead.isJoinPossible) { joins++; ahead = join() }

        val controller = Robolectric.buildActivity(MainActivity::class.java, plugin.getCreateCallActivityIntent(-1, null)).setup()
        try {
            val activity = controller.get()
            val shown = { texts(activity.window.decorView) }
            val reserve = activity.getString(R.string.mdrt_home_route_normal_reservation_btn)
            waitUntil(shown) { reserve in shown() }
            click(activity.window.decorView, reserve)
            waitUntil { activity.supportFragmentManager.fragments.any { it is WaitingQueueFragment } }
            val order = activity.getString(R.string.mdrt_waiting_queue_in_queue_order)
            waitUntil(shown) { order.replace("{n}", "%,d".format(ahead.waitingDetail!!.waitingRank + 1)) in shown() }
            // Back leaves the line and returns to the bus home.
            activity.onBackPressedDispatcher.onBackPressed()
            waitUntil { activity.supportFragmentManager.fragments.let { f -> f.any { it is HomeFragment } && f.none { it is WaitingQueueFragment } } }
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
            // The rider ahead leaves the line and the others give their places back, so the stand-in's queue is left as found.
            runBlocking {
                koin.get<ExpireQueueUseCase>()(app.booking7.BookingStatus.WAITING)
                repeat(joins) { koin.get<ExpireQueueUseCase>()(app.booking7.BookingStatus.JOIN) }
            }
        }
    }

    @Test
    fun activeCallOpensReservationInfoThenCancels() {
        val server = StubServer.start()
        // The stand-in has no real-time arrival; each ask is counted and answered as before.
        val realTimeAsks = AtomicInteger()
        server.on("GET", "/v1/mdrt/reservation/real-time/{callId}") {
            realTimeAsks.incrementAndGet()
            StubServer.Reply(404, mapOf("message" to "no route for GET ${it.path}"))
        }
        val plugin = MdrtPlugin()
        plugin.onCreate(KoinManager.getKoin().get<app.api5.ApiProvider> { parametersOf(plugin) })
        val koin = app.di26.KoinManager.koinInstance.koin
        // As the payment screen does: a free seat of tomorrow's first bookable bus on route 31 is held, then reserved.
        val routes = koin.get<RouteRepository>()
        val date = LocalDate.now().plusDays(1)
        val (getOn, getOff) = runBlocking { routes.busStop(31L, 101L) to routes.busStop(31L, 103L) }
        val callId = runBlocking {
            val bus = routes.bookableBusList(31L, date.toString(), 101L, 103L, 1, 0, 0).bookableBuses.first { it.status == BookableStatus.BOOKABLE }
            val seats = koin.get<OccupySeatUseCase>()(bus.type.value, null, listOf(SeatInfo(bus.bookingId, listOf(bus.remainSeats.split("|", ";").first { it.isNotEmpty() && it.all(Char::isDigit) }))))
                .bookingList.single().seatNumbers!!
            koin.get<ReservationUseCase>()(
                BookingRequest.SingleBooking(routeId = 31L, date = date, bookableBus = bus, seatNumbers = seats, getOnBusStop = getOn, getOffBusStop = getOff)
            ).callId
        }

        plugin.onActiveCall(callId.toString(), null)
        val intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        try {
            val activity = controller.get()
            waitUntil { activity.supportFragmentManager.fragments.any { it is ReservationInfoFragment } }
            val shown = { texts(activity.window.decorView) }
            waitUntil(shown) { shown().let { t -> t.any { getOn.busStopName in it } && t.any { getOff.busStopName in it } } }
            // Two quick taps on the arrival's reload ask the server once.
            waitUntil(shown) { "reload" in shown() }
            val asked = realTimeAsks.get()
            repeat(2) {
                nodes(activity.window.decorView).first { "reload" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() && SemanticsActions.OnClick in it.config }
                    .config[SemanticsActions.OnClick].action!!.invoke()
                repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(100) }
            }
            assertEquals(asked + 1, realTimeAsks.get())
            click(activity.window.decorView, activity.getString(R.string.mdrt_reservation_info_cancel_reservation))
            waitUntil { activity.supportFragmentManager.fragments.any { it is CancellationFragment } }
            // A reason is picked from the sheet, then the reservation is cancelled and the bus home opens.
            val selectReason = activity.getString(R.string.mdrt_cancellation_select_reason_btn)
            waitUntil(shown) { selectReason in shown() }
            click(activity.window.decorView, selectReason)
            val reason = activity.getString(R.string.mdrt_cancellation_route_confused)
            waitUntil(shown) { reason in shown() }
            click(activity.window.decorView, reason)
            waitUntil(shown) { reason in shown() && selectReason !in shown() }
            click(activity.window.decorView, activity.getString(R.string.mdrt_cancellation_cancel_btn))
            waitUntil { activity.supportFragmentManager.fragments.any { it is HomeFragment } }
            assertEquals(BookingStatus.CANCELED, runBlocking { koin.get<ReservationRepository>().detail(callId).status })
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
            // The seat is given back, so the stand-in's bus is left as found.
            runBlocking {
                val reservation = koin.get<ReservationRepository>().detail(callId)
                if (reservation.status == BookingStatus.CONFIRMED) {
                    koin.get<CancelReservationUseCase>()(callId, "test", reservation.bookingList.map { it.bookingId })
                }
            }
        }
    }

    private fun click(root: View, text: String) {
        nodes(root).first { text in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } && SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun texts(root: View): List<String> = nodes(root).flatMap {
        it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } +
            it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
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
}
