package com.kakao.mdrt.vertical

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.booking.repository.CardRepository
import app.booking.repository.ReservationRepository
import app.booking.repository.RouteRepository
import app.booking7.Destination
import app.booking8.BookingStatus
import app.booking8.RegisterCardRequest
import app.koin.KoinManager
import app.usecase7.CancelReservationUseCase
import app.usecase7.CompanyListUseCase
import app.usecase7.DeleteCardUseCase
import app.usecase7.ExpireQueueUseCase
import com.kakao.mdrt.presentation.busstop.SelectBusStopFragment
import com.kakao.mdrt.presentation.home.HomeFragment
import com.kakao.mdrt.presentation.main.MainActivity
import com.kakao.mdrt.presentation.payment.PaymentFragment
import com.kakao.mdrt.presentation.reservation.EnterBoardingInfoFragment
import com.kakao.mdrt.presentation.reservation.ReservationInfoFragment
import com.kakao.mdrt.presentation.reservation.SelectBoardingTimeFragment
import com.kakao.mdrt.presentation.reservation.SelectDateFragment
import com.kakao.mdrt.presentation.reservation.seat.SelectSeatFragment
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
import stubserver.StubServer
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * From the plugin's entry: the bus home's reserve opens the boarding info of the route, where a date
 * (tomorrow), the two stops, a boarding time and a free seat are picked; the payment shows the fare of the rider
 * and, agreed with a card registered, reserves the held seat, which the stand-in then keeps.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.kakao.t.Application::class, qualifiers = "w400dp-h1600dp")
class MdrtReservationTest {

    @Test
    fun boardingInfoToReservedSeat() {
        StubServer.start()
        val plugin = MdrtPlugin()
        plugin.onCreate(KoinManager.getKoin().get<app.api5.ApiProvider> { parametersOf(plugin) })
        val koin = app.di26.KoinManager.koinInstance.koin
        val company = runBlocking { koin.get<CompanyListUseCase>()("POST").first() }
        val card = runBlocking { koin.get<CardRepository>().register(RegisterCardRequest(company.id, "9410-2222-3333-4455")) }
        val date = LocalDate.now().plusDays(1)
        // The seat the rider takes: the first free one of tomorrow's 07:00 bus between the route's end stops.
        val bus = runBlocking { koin.get<RouteRepository>().bookableBusList(31L, date.toString(), 101L, 103L, 1, 0, 0) }
            .bookableBuses.first { it.startTime == java.time.LocalTime.of(7, 0) }
        val seat = bus.remainSeats.split("|", ";").first { it.isNotEmpty() && it.all(Char::isDigit) }

        val controller = Robolectric.buildActivity(MainActivity::class.java, plugin.getCreateCallActivityIntent(-1, null)).setup()
        var callId: Long? = null
        try {
            val activity = controller.get()
            val root = { activity.window.decorView }
            val shown = { texts(root()) }
            fun opened(fragment: Class<*>) = waitUntil(shown) { activity.supportFragmentManager.fragments.any { fragment.isInstance(it) } }
            fun clickWhenShown(text: String) {
                waitUntil(shown) { clickable(root(), text) != null }
                clickable(root(), text)!!.config[SemanticsActions.OnClick].action!!.invoke()
            }

            opened(HomeFragment::class.java)
            clickWhenShown(activity.getString(R.string.mdrt_home_route_normal_reservation_btn))
            opened(EnterBoardingInfoFragment::class.java)
            // The route summary names the regions and both directions of the route group.
            waitUntil(shown) { "Suwon-Seoul" in shown() && "to Gangnam Station" in shown() && "to Gwanggyo Central Station" in shown() }
            clickWhenShown(activity.getString(R.string.mdrt_enter_boarding_info_date_select_btn))

            opened(SelectDateFragment::class.java)
            // A bookable day's button gives accessibility only its date, not its click: it is tapped.
            val day = date.format(DateTimeFormatter.ofPattern("yyyy.MM.dd (E)"))
            waitUntil(shown) { day in shown() }
            tap(root(), nodes(root()).first { day in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() })
            clickWhenShown("날짜 선택하기")

            opened(SelectBusStopFragment::class.java)
            clickWhenShown("Gwanggyo Central Station")
            clickWhenShown(activity.getString(android.R.string.ok))
            waitUntil(shown) { activity.getString(R.string.mdrt_select_bus_stop_get_off_title) in shown() }
            clickWhenShown("Gangnam Station")
            clickWhenShown(activity.getString(android.R.string.ok))

            // Back on the boarding info, with the date and both stops filled in.
            opened(EnterBoardingInfoFragment::class.java)
            waitUntil(shown) { date.toString() in shown() && "Gwanggyo Central Station - Gangnam Station" in shown() }
            clickWhenShown(activity.getString(R.string.mdrt_enter_boarding_info_find_btn))

            opened(SelectBoardingTimeFragment::class.java)
            // 50 minutes from the first stop to the last.
            clickWhenShown("07:00 - 07:50")

            opened(SelectSeatFragment::class.java)
            clickWhenShown(seat)
            clickWhenShown(activity.getString(R.string.mdrt_select_seat_confirm_btn))

            opened(PaymentFragment::class.java)
            // One adult's fare, and the seat the stand-in holds for the rider.
            waitUntil(shown) { "3,000" in shown() && seat in shown() }
            waitUntil(shown) { nodes(root()).any { SemanticsProperties.ToggleableState in it.config } }
            nodes(root()).first { SemanticsProperties.ToggleableState in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
            clickWhenShown(activity.getString(R.string.mdrt_payment_reserve_btn))

            opened(ReservationInfoFragment::class.java)
            callId = activity.supportFragmentManager.fragments.firstNotNullOf {
                (it as? ReservationInfoFragment)?.arguments?.getParcelable<Destination.ReservationInfo>("mavericks:arg")?.callId
            }
            val reservation = runBlocking { koin.get<ReservationRepository>().detail(callId!!) }
            assertEquals(BookingStatus.CONFIRMED, reservation.status)
            assertEquals(listOf(seat), reservation.bookingList.single().seatNumbers)
            assertEquals(date, reservation.bookingList.single().getOnDate)
            assertEquals(listOf(101L, 103L), listOf(reservation.getOnBusStop.busStopId, reservation.getOffBusStop.busStopId))
        } finally {
            // The seat, the card and the booking place the reserve took are given back, so the stand-in is left as found.
            runBlocking {
                callId?.let { id ->
                    val reservation = koin.get<ReservationRepository>().detail(id)
                    koin.get<CancelReservationUseCase>()(id, "test", reservation.bookingList.map { it.bookingId })
                }
                koin.get<DeleteCardUseCase>()(card.id.toString())
                koin.get<ExpireQueueUseCase>()(app.booking7.BookingStatus.JOIN)
            }
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** A finger's tap on the middle of [node]. */
    private fun tap(root: View, node: SemanticsNode) {
        val center = node.boundsInWindow.center
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, center.x, center.y, 0)
            root.dispatchTouchEvent(event)
            event.recycle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The node showing [text] that takes a click, if one is shown. */
    private fun clickable(root: View, text: String): SemanticsNode? = nodes(root).firstOrNull {
        (text in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } ||
            text in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()) &&
            SemanticsActions.OnClick in it.config && SemanticsProperties.Disabled !in it.config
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
