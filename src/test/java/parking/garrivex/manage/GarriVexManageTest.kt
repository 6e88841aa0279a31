/*
 * Checks the season-pass manage flow under Robolectric. Two pass items on lot 92 are seeded on the
 * stub routes, and the user is put on the waiting list for both through the service. The manage
 * page is then opened as ParkingManager opens it, and each of its two entries is tapped to capture
 * the page it starts. The waiting-list page is built from the captured intent, and its view
 * model's state is polled: first until it loads, then, after a cancel, until one entry remains.
 */
package parking.garrivex.manage

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.garrivex.GarriVexService
import app.parking3.ParkingManager
import app.resources7.NaviVerticalStringIds
import app.result.Result2
import app.runtime.AppRuntime
import com.brisavik.navi.vertical.parking.presentation.ui.garrivex.list.ParkingGarriVexListActivity
import com.brisavik.navi.vertical.parking.presentation.ui.garrivex.manage.ParkingGarriVexManageActivity
import com.brisavik.navi.vertical.parking.presentation.ui.garrivex.waiting.ParkingGarriVexWaitingListActivity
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
import parking.garrivex.waiting.GarriVexWaitingViewModel
import parking.garrivex.waiting.GarriVexWaitingViewModel.UiState
import stubserver.ParkingPayRoutes

/**
 * Managing season passes: the manage page opens the user's passes and the waiting list; the waiting list
 * shows the sold-out passes the user waits for (joined as the lot's sheet joins them) and a wait cancelled leaves it.
 */
@RunWith(RobolectricTestRunner::class)
class GarriVexManageTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun manageOpensPassesAndWaitingListWhereAWaitIsCancelled() = runBlocking {
        ParkingScreenHost.start(context)
        ParkingPayRoutes.addGarriVexItem(91201, 92, "Market Lot", "Monthly nights", 60000, false, 0)
        ParkingPayRoutes.addGarriVexItem(91202, 92, "Market Lot", "Monthly weekdays", 80000, true, 0)
        val service = AppRuntime.koinInstance.get<GarriVexService>()
        // The cast fails the test if the post does not succeed; the returned wait's id is kept for
        // the cancel below.
        val nights = (service.postGarriVexWaiting(92, 91201) as Result2.Success).result
        // The result is dropped; the cast only asserts that the second wait was accepted.
        service.postGarriVexWaiting(92, 91202) as Result2.Success

        ParkingManager.moveParkingGarriVexManagePage(context)
        // Reading nextStartedActivity removes the intent from the shadow's queue, so the taps
        // below see only the pages those taps start.
        val opened = shadowOf(context).nextStartedActivity
        assertEquals(ParkingGarriVexManageActivity::class.java.name, opened.component!!.className)
        val manage = Robolectric.buildActivity(ParkingGarriVexManageActivity::class.java, opened).setup().get()
        val pages = listOf(
            NaviVerticalStringIds.navi_vertical_parking_season_ticket_manage_to_list,
            NaviVerticalStringIds.navi_vertical_parking_season_ticket_manage_to_waiting_list,
        ).map { entry ->
            var page: Intent? = null
            // The predicate stores the intent it polls; page!! then fails the test if no page was
            // started.
            ParkingScreenHost.tap(manage, context.getString(entry)) { page = shadowOf(manage).nextStartedActivity; page != null }
            page!!
        }
        // map keeps tap order, so the first intent is the list page and the second the waiting
        // list.
        assertEquals(
            listOf(ParkingGarriVexListActivity::class.java.name, ParkingGarriVexWaitingListActivity::class.java.name),
            pages.map { it.component!!.className },
        )

        val waitingList = Robolectric.buildActivity(ParkingGarriVexWaitingListActivity::class.java, pages[1]).setup().get()
        val screen = waitingList.screenModel<GarriVexWaitingViewModel>()
        waitUntil { screen.uiState.value is UiState.Success }
        // Entries are expected in the order they were posted: 91201, then 91202.
        assertEquals(
            listOf(listOf("Monthly nights", "Market Lot", 92, 91201), listOf("Monthly weekdays", "Market Lot", 92, 91202)),
            (screen.uiState.value as UiState.Success).waitingList.map { listOf(it.ticketName, it.parkingLotName, it.parkingLotId, it.garriVexItemId) },
        )

        // The wait for the night pass cancelled: the list, loaded again, keeps the other.
        screen.cancelGarriVexWaiting(nights.id)
        // This is a safe cast because the state may leave Success while the list reloads.
        waitUntil { (screen.uiState.value as? UiState.Success)?.waitingList?.size == 1 }
        assertEquals(listOf(91202), (screen.uiState.value as UiState.Success).waitingList.map { it.garriVexItemId })
    }
}
