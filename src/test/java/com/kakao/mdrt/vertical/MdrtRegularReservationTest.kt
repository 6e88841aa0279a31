/*
 * Drives a weekly booking end to end under Robolectric and checks the stored reservation against
 * what the setup expects. Setup registers a card and reads the 07:00 run and each week's first
 * free seat from the route repository, and the UI is then led to pick those same values. Each
 * screen is reached by reading Compose semantics nodes: nodes() gathers them from every Compose
 * root in the window, texts() and clickable() read their Text and ContentDescription, and
 * waitUntil() runs the main looper until a check passes. The finally block cancels the
 * reservation, deletes the card and expires a JOIN queue entry, and only then tears the activity
 * down.
 */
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
import app.booking8.Reservation2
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
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.time.temporal.TemporalAdjusters

/**
 * The weekly (regular) booking, from the plugin's entry: the bus home's regular reserve opens the
 * boarding info, where two weeks of next month's runs, the two stops and a rider are picked; the 07:00 run's
 * seat is chosen week by week, and the payment, its terms agreed, reserves every day's bus with its week's seat.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.kakao.t.Application::class, qualifiers = "w400dp-h1600dp")
class MdrtRegularReservationTest {

    @Test
    fun twoWeeksToReservedSeats() {
        StubServer.start()
        val plugin = MdrtPlugin()
        // The plugin gets its ApiProvider from app.koin's container, while every repository and
        // use case below comes from app.di26.KoinManager's.
        plugin.onCreate(KoinManager.getKoin().get<app.api5.ApiProvider> { parametersOf(plugin) })
        val koin = app.di26.KoinManager.koinInstance.koin
        val company = runBlocking { koin.get<CompanyListUseCase>()("POST").first() }
        // The card is deleted in the finally block by the id returned here.
        val card = runBlocking { koin.get<CardRepository>().register(RegisterCardRequest(company.id, "9410-2222-3333-4455")) }
        // The calendar's rows run Sunday to Saturday; the regular runs are next month's weekdays.
        val month = LocalDate.now().plusMonths(1).withDayOfMonth(1)
        // Keeps the month's Monday-to-Friday days (dayOfWeek 1 to 5) and groups them by the Sunday
        // that starts their calendar row; groupBy keeps first-seen order, so take(2) gives the
        // first two rows. If the month began on a Wednesday, the weeks would hold 3 and 5 days,
        // and dates would hold 8.
        val weeks = generateSequence(month) { it.plusDays(1) }.takeWhile { it.month == month.month }
            .filter { it.dayOfWeek.value <= 5 }
            .groupBy { it.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY)) }.values.take(2)
        val dates = weeks.flatten()
        // Each week's seat: the first free one of its first day's 07:00 bus.
        val run = runBlocking {
            // Asks with the stops 101 and 103, which the UI later picks by name and the last
            // assertion checks by id.
            koin.get<RouteRepository>().bookableRegularBusList(31L, dates.joinToString(","), 101L, 103L, 1, 0, 0)
        }.regularBookingInfos.first { it.estimateGetOnTime.toLocalTime() == LocalTime.of(7, 0) }
        // One seat per week, from the bus running on the week's first day: remainSeats is split on
        // "|" and ";", and the first non-empty all-digit piece is taken. first throws if no such
        // bus or piece exists.
        val seats = weeks.map { week ->
            run.bookableBuses.first { it.runDate == week.first() }.remainSeats.split("|", ";").first { it.isNotEmpty() && it.all(Char::isDigit) }
        }

        val controller = Robolectric.buildActivity(MainActivity::class.java, plugin.getCreateCallActivityIntent(-1, null)).setup()
        // Stays null until the reservation info opens, so the finally block cancels only a
        // reservation that was made.
        var callId: Long? = null
        try {
            val activity = controller.get()
            val root = { activity.window.decorView }
            val shown = { texts(root()) }
            // Passes shown, so a timeout reports the texts on screen.
            fun opened(fragment: Class<*>) = waitUntil(shown) { activity.supportFragmentManager.fragments.any { fragment.isInstance(it) } }
            fun clickWhenShown(text: String) {
                waitUntil(shown) { clickable(root(), text) != null }
                // Looks the node up again after the wait, because nodes() builds a fresh list on
                // every call.
                clickable(root(), text)!!.config[SemanticsActions.OnClick].action!!.invoke()
            }

            opened(HomeFragment::class.java)
            clickWhenShown(activity.getString(R.string.mdrt_home_route_regular_reservation_btn))
            opened(EnterBoardingInfoFragment::class.java)
            waitUntil(shown) { "Suwon-Seoul" in shown() }
            // A regular booking starts with no rider: one adult is added.
            clickWhenShown("+")
            // Passes once "1" is any shown text or description.
            waitUntil(shown) { "1" in shown() }
            clickWhenShown(activity.getString(R.string.mdrt_enter_boarding_info_date_select_btn))

            opened(SelectDateFragment::class.java)
            // A week's bar takes all its runs at once.
            for (week in weeks) {
                val bar = week.joinToString()
                waitUntil(shown) { bar in shown() }
                // Sends real touches to the node's centre rather than calling a semantics action;
                // the bar is found by its description, which holds the week's dates joined by ",
                // ".
                tap(root(), nodes(root()).first { bar in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() })
            }
            clickWhenShown("날짜 선택하기")

            opened(SelectBusStopFragment::class.java)
            clickWhenShown("Gwanggyo Central Station")
            // Confirms the get-on stop; the get-off title must then appear before the next stop is
            // picked.
            clickWhenShown(activity.getString(android.R.string.ok))
            waitUntil(shown) { activity.getString(R.string.mdrt_select_bus_stop_get_off_title) in shown() }
            clickWhenShown("Gangnam Station")
            clickWhenShown(activity.getString(android.R.string.ok))

            opened(EnterBoardingInfoFragment::class.java)
            // The summary must list every date of both weeks and name both stops.
            waitUntil(shown) { dates.joinToString() in shown() && "Gwanggyo Central Station - Gangnam Station" in shown() }
            clickWhenShown(activity.getString(R.string.mdrt_enter_boarding_info_find_btn))

            opened(SelectBoardingTimeFragment::class.java)
            clickWhenShown("07:00 - 07:50")

            opened(SelectSeatFragment::class.java)
            val confirm = activity.getString(R.string.mdrt_select_seat_confirm_btn)
            for (seat in seats) {
                // Each week starts with no seat chosen.
                waitUntil(shown) { clickable(root(), confirm) == null }
                clickWhenShown(seat)
                clickWhenShown(confirm)
            }

            opened(PaymentFragment::class.java)
            // One adult's fare a ride, and the call bus's reservation terms to agree to.
            waitUntil(shown) { "3,000" in shown() && "Call bus reservation terms" in shown() && "Call bus cancellation and refund policy" in shown() }
            waitUntil(shown) { nodes(root()).any { SemanticsProperties.ToggleableState in it.config } }
            // Clicks the first node that carries a ToggleableState; the !! throws if that node has
            // no click action.
            nodes(root()).first { SemanticsProperties.ToggleableState in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
            clickWhenShown(activity.getString(R.string.mdrt_payment_reserve_btn))

            opened(ReservationInfoFragment::class.java)
            // Reads the callId from the Mavericks argument of the shown ReservationInfoFragment;
            // firstNotNullOf throws if no fragment yields one.
            callId = activity.supportFragmentManager.fragments.firstNotNullOf {
                (it as? ReservationInfoFragment)?.arguments?.getParcelable<Destination.ReservationInfo>("mavericks:arg")?.callId
            }
            val reservation = runBlocking { koin.get<ReservationRepository>().detail(callId!!) }
            assertEquals(BookingStatus.CONFIRMED, reservation.status)
            assertEquals(Reservation2.ReservationType.REGULAR, reservation.type)
            assertEquals(run.regularBookingId, reservation.regularBookingId)
            // Every day of the two weeks is booked on the 07:00 bus, with its week's seat.
            assertEquals(dates, reservation.bookingList.map { it.getOnDate })
            // Each day of week i should hold the single seat seats[i]; with weeks of 3 and 5 days,
            // that is three lists of seats[0] followed by five of seats[1].
            assertEquals(weeks.flatMapIndexed { i, week -> week.map { listOf(seats[i]) } }, reservation.bookingList.map { it.seatNumbers })
            assertEquals(listOf(101L, 103L), listOf(reservation.getOnBusStop.busStopId, reservation.getOffBusStop.busStopId))
        } finally {
            runBlocking {
                callId?.let { id ->
                    val reservation = koin.get<ReservationRepository>().detail(id)
                    // The regular booking's id is passed along with every day's bookingId.
                    koin.get<CancelReservationUseCase>()(id, "test", reservation.bookingList.map { it.bookingId }, reservation.regularBookingId)
                }
                koin.get<DeleteCardUseCase>()(card.id.toString())
                // Expires a JOIN entry in the queue.
                koin.get<ExpireQueueUseCase>()(app.booking7.BookingStatus.JOIN)
            }
            controller.pause().stop().destroy()
            // Runs the work that teardown posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** A finger's tap on the middle of [node]. */
    private fun tap(root: View, node: SemanticsNode) {
        // boundsInWindow is measured from the window, and the events go to the decor view, so the
        // touch lands where the node is drawn only while the decor view starts at the window's
        // origin.
        val center = node.boundsInWindow.center
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Down and up share one timestamp and carry no meta state.
            val event = MotionEvent.obtain(time, time, action, center.x, center.y, 0)
            root.dispatchTouchEvent(event)
            // Each event is handed back to MotionEvent's pool once dispatched.
            event.recycle()
        }
        // Runs the looper so the click handler and the recomposition it causes take place before
        // the caller looks again.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The node showing [text] that takes a click, if one is shown. */
    private fun clickable(root: View, text: String): SemanticsNode? = nodes(root).firstOrNull {
        (text in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } ||
            text in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()) &&
            SemanticsActions.OnClick in it.config && SemanticsProperties.Disabled !in it.config
    }

    /**
     * Joins each node's Text pieces with its content descriptions into one flat list.
     */
    private fun texts(root: View): List<String> = nodes(root).flatMap {
        it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } +
            it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }

    private fun nodes(root: View): List<SemanticsNode> {
        // Walks the view tree depth first and stops at each Compose root, so roots nested inside a
        // Compose view are not collected.
        fun roots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // The window is never drawn and Compose lays out changed content while drawing, so layout
        // is forced here to keep the semantics tree current.
        @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
        roots(root).forEach { it.measureAndLayoutForTest() }
        return roots(root).flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }

    /** Waits up to 20 s of real time, running the main looper between checks; [seen] tells what was there instead. */
    private fun waitUntil(seen: () -> Any? = { null }, condition: () -> Boolean) {
        // Uses real time, because the looper's clock moves only as it is idled.
        val end = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        while (System.nanoTime() < end) {
            // Each pass moves the main looper's clock forward 100 ms and runs whatever falls due,
            // so delayed UI work advances as well.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(10)
        }
        // Reports what seen() returns at timeout, which is null unless the caller passed a lambda.
        throw AssertionError("timed out: ${seen()}")
    }
}
