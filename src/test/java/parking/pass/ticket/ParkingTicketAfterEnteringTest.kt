/*
 * Registers a pass for car 7 through the injected retrying use case, then opens the after-entering
 * ticket page twice, once for car 7 and once for car 8, each time with four daily tickets. Each
 * pass of the loop builds the started activity with Robolectric, waits for its view model to reach
 * Success and reads two things: whether the car holds the pass and which ticket titles are
 * offered. ParkingScreenHost.start runs before anything else.
 */
package parking.pass.ticket

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.garrivex.RegisterPassWithRetry
import app.parking3.ParkingManager
import app.result.Result2
import app.runtime.AppRuntime
import com.brisavik.navi.vertical.parking.presentation.ui.afterentering.ParkingTicketAfterEnteringActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import parking.ParkingScreenHost
import parking.ParkingScreenHost.screenModel
import parking.ParkingScreenHost.waitUntil
import parking.ParkingTicketAfterEnteringItem
import parking.ParkingTicketAfterEnteringItem.Product
import parking.pass.ticket.ParkingPassTicketViewModel.UiState
import pass.request.RegisterPassRequest

/**
 * A parking pass, tickets after entering: the pass registered for a car is kept by the parking back end; a car
 * entering a lot is offered the lot's tickets (the first three) and the page knows whether that car holds the pass.
 */
@RunWith(RobolectricTestRunner::class)
class ParkingTicketAfterEnteringTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun carEnteringIsOfferedTheFirstTicketsAndKnownByItsPass() = runBlocking {
        ParkingScreenHost.start(context)
        val register = AppRuntime.koinInstance.get<RegisterPassWithRetry>()
        assertTrue(register(RegisterPassRequest("card-1", "CARD", 7, "12GA3456", "device-1")) is Result2.Success)

        // Four products with ids 1 to 4 and prices 1000 to 4000; the fourth is there so the page's
        // limit of three shows.
        val tickets = (1L..4L).map { Product(it, "p$it", "Ticket $it", 1000 * it.toInt(), null, "", Product.TicketType.DAILY_TICKET, false, true) }
        // Expected: car 7, which holds the registered pass, gives true and car 8 gives false, and
        // both are offered Ticket 1 to 3.
        assertEquals(
            listOf(true to listOf("Ticket 1", "Ticket 2", "Ticket 3"), false to listOf("Ticket 1", "Ticket 2", "Ticket 3")),
            listOf(7L, 8L).map { car ->
                ParkingManager.moveParkingTicketAfterEnteringPage(context, ParkingTicketAfterEnteringItem("log-$car", null, car, "92", 3000, tickets))
                // nextStartedActivity removes the intent it returns, so each car reads the page
                // its own move call started.
                val opened = shadowOf(context).nextStartedActivity
                assertEquals(ParkingTicketAfterEnteringActivity::class.java.name, opened.component!!.className)
                val page = Robolectric.buildActivity(ParkingTicketAfterEnteringActivity::class.java, opened).setup().get()
                val screen = page.screenModel<ParkingPassTicketViewModel>()
                // The cast on the next line relies on this wait having seen Success.
                waitUntil { screen.uiState.value is UiState.Success }
                val shown = screen.uiState.value as UiState.Success
                shown.isRegisteredParkingPass to shown.item.availableParkingTickets.map { it.title }
            },
        )
    }
}
