/*
 * Drives the season-pass list, its detail link and the days-left badge under Robolectric, against
 * the stub server that ParkingScreenHost.start brings up and empties at the start of each test.
 * Passes are bought through the GarriVexUseCase from the app's Koin with requests built by buy.
 * The list activity is then built from the intent that the deep link or newInstance gives, and its
 * view model is read from the activity's store. Tests wait on the view model's uiState, not on
 * views, and check navigation only through the intents that were started. The badge test skips the
 * screens and calls the item mapper directly.
 */
package parking.garrivex.list

import android.app.Application
import android.content.Intent
import android.text.format.DateUtils
import androidx.test.core.app.ApplicationProvider
import app.garrivex.GarriVexUseCase
import app.parking.garrivex.PurchaseGarriVexRequest
import app.parking3.ParkingManager
import app.result.Result2
import app.runtime.AppRuntime
import com.brisavik.navi.vertical.parking.presentation.ui.garrivex.detail.ParkingGarriVexDetailActivity
import com.brisavik.navi.vertical.parking.presentation.ui.garrivex.list.ParkingGarriVexListActivity
import com.kakao.parking.api.model.GarriVex
import com.kakao.parking.api.model.GarriVexKind
import com.kakao.parking.api.model.GarriVexPaymentType
import com.kakao.parking.api.model.GarriVexState
import com.kakao.parking.data.model.GarriVexItemMapper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import parking.ParkingScreenHost
import parking.ParkingScreenHost.screenModel
import parking.ParkingScreenHost.waitUntil
import parking.garrivex.list.GarriVexViewModel.UiEvent
import parking.garrivex.list.GarriVexViewModel.UiState
import parking7.GarriVex.TicketState
import stubserver.ParkingPayRoutes
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Date

/**
 * Season parking passes: the parking deep link's season-ticket page opens the list of the
 * user's passes, as the parking back end keeps them after their purchase (one in use from today, one
 * waiting for next month), and a pass tapped opens its detail. Passes ending within a week each show their own days
 * left.
 */
@RunWith(RobolectricTestRunner::class)
class GarriVexListTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun seasonTicketLinkListsThePassesBoughtAndOpensOnesDetail() = runBlocking {
        ParkingScreenHost.start(context)
        ParkingPayRoutes.addGarriVexItem(91001, 91, "City Hall Lot", "Monthly all day", 150000, false)
        ParkingPayRoutes.addGarriVexItem(91002, 91, "City Hall Lot", "Monthly weekdays", 90000, true)
        // Taken in UTC once and reused for both the start day sent to the back end and the
        // expected days left, so the two sides agree on the date.
        val today = LocalDate.now(ZoneOffset.UTC)
        val passes = AppRuntime.koinInstance.get<GarriVexUseCase>()
        // A pass whose start day is today is expected to be listed as IN_USE; the one starting
        // next month is expected as ON_STANDBY.
        val inUse = (passes.purchaseGarriVex(buy(91001, today)) as Result2.Success).result
        val waiting = (passes.purchaseGarriVex(buy(91002, today.plusMonths(1))) as Result2.Success).result

        ParkingManager.processDeepLink(context, """{"page":"season_ticket","ref":"push"}""")
        // nextStartedActivity takes the first intent started from the application context, which
        // is where processDeepLink starts the list.
        val opened = shadowOf(context).nextStartedActivity
        assertEquals(ParkingGarriVexListActivity::class.java.name, opened.component!!.className)

        val list = Robolectric.buildActivity(ParkingGarriVexListActivity::class.java, opened).setup().get()
        val screen = list.screenModel<GarriVexViewModel>()
        waitUntil { screen.uiState.value is UiState.Success }
        val listed = (screen.uiState.value as UiState.Success).tickets
        // The plate in every row comes from buy's licenseNumber, and regularType is expected to
        // equal the flag given to addGarriVexItem. In the days-left check, a pass starting on the
        // 10th of a 31-day month gives 31 − 1 = 30.
        assertEquals(
            listOf(
                listOf(inUse.token, "Monthly all day", false, TicketState.IN_USE, 150000, "12GA3456"),
                listOf(waiting.token, "Monthly weekdays", true, TicketState.ON_STANDBY, 90000, "12GA3456"),
            ),
            listed.map { listOf(it.token, it.name, it.regularType, it.state, it.price, it.licenseNumber) },
        )
        // The pass in use ends a month after today.
        assertEquals(today.plusMonths(1).toEpochDay() - today.toEpochDay() - 1, listed.first().remainingDays.toLong())

        screen.updateUiEvent(UiEvent.MoveToGarriVexDetailScreen(waiting.token))
        var detail: Intent? = null
        // The detail is started after the event is handled on the main looper, so the intent is
        // captured inside the waiting loop rather than read once.
        waitUntil { detail = shadowOf(context).nextStartedActivity; detail != null }
        assertEquals(ParkingGarriVexDetailActivity::class.java.name to waiting.token,
            detail!!.component!!.className to detail!!.getStringExtra(ParkingGarriVexDetailActivity.KEY_SEASON_TICKET_TOKEN))
    }

    /** A user with no pass sees the empty list; back on the list after buying one, the list shows it. */
    @Test
    fun listEmptyUntilAPassIsBoughtThenShownOnReturn() = runBlocking {
        ParkingScreenHost.start(context)
        ParkingPayRoutes.addGarriVexItem(91003, 91, "City Hall Lot", "Monthly nights", 50000, false)
        // Opened straight from newInstance's intent instead of the deep link, before anything is
        // bought, so the first load finds no passes.
        val page = Robolectric.buildActivity(ParkingGarriVexListActivity::class.java, ParkingGarriVexListActivity.newInstance(context)).setup()
        val screen = page.get().screenModel<GarriVexViewModel>()
        waitUntil { screen.uiState.value == UiState.Empty }

        val bought = AppRuntime.koinInstance.get<GarriVexUseCase>().purchaseGarriVex(buy(91003, LocalDate.now(ZoneOffset.UTC))) as Result2.Success
        // Leaving and returning must make the list load again; the same view model is read
        // afterwards, so the screen is expected to keep it across the restart.
        page.pause().stop().start().resume()
        waitUntil { screen.uiState.value is UiState.Success }
        assertEquals(listOf(bought.result.token), (screen.uiState.value as UiState.Success).tickets.map { it.token })
    }

    /** Two passes in use ending within a week, mapped one after the other, each keep their own days-left badge. */
    @Test
    fun passesEndingSoonKeepTheirOwnBadges() {
        val now = System.currentTimeMillis()
        // Builds a pass in progress that started yesterday and ends daysLeft days from now, with
        // the remaining fields fixed.
        fun pass(token: String, daysLeft: Double) = GarriVex(
            token, GarriVexState.IN_PROGRESS, "91", "lot-91", "City Hall Lot", "user-1", "Kim Min", "010-1234-5678", "12GA3456",
            GarriVexPaymentType.SINGLE, 150000, Date(now), Date(now), Date(now - DateUtils.DAY_IN_MILLIS),
            Date(now + (daysLeft * DateUtils.DAY_IN_MILLIS).toLong()), GarriVexKind.NORMAL, "", "", "02-765-4321", null, null,
        )
        val mapper = GarriVexItemMapper(context)
        // With 2.5 and 4.5 days left the expected badges are D-3 and D-5, so a part of a day
        // counts as a whole day. Mapping them one after the other also checks that the second
        // badge does not replace the first.
        val items = listOf(mapper.mapOf(pass("pass-3", 2.5)), mapper.mapOf(pass("pass-5", 4.5)))
        assertEquals(listOf("D-3", "D-5"), items.map { it.status.text })
    }

    /**
     * Every purchase uses card-1, car 7 and plate 12GA3456 at lot 91, and sends the start day as
     * LocalDate's yyyy-MM-dd text.
     */
    private fun buy(item: Int, day: LocalDate) = PurchaseGarriVexRequest(
        autopayCardKey = "card-1", paymentMethodType = "CARD", carId = 7, licenseNumber = "12GA3456",
        garriVexItemId = item, parkingLotId = 91, code = "", tpointUseFlag = false, estimatedDay = day.toString(),
    )
}
