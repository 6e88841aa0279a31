package parking.garrivex.bills

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.garrivex.GarriVexBillsWithRetry
import app.identity.PrilaZaResult
import app.resources7.NaviVerticalStringIds
import app.result.Result2
import app.runtime.AppRuntime
import com.brisavik.navi.vertical.parking.presentation.ui.garrivex.bills.ParkingGarriVexBillsActivity
import com.brisavik.navi.vertical.parking.presentation.ui.garrivex.bills.ParkingGarriVexBillsViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import parking.ParkingScreenHost
import parking.ParkingScreenHost.screenModel
import parking.ParkingScreenHost.waitUntil
import parking.launcher.ParkingNavigator
import stubserver.ParkingPayRoutes

/**
 * A season pass's bill: the bill a lot sent the user, opened as the home's bills button opens the first one
 * due, shows the lot, the car, the user and the price; paid after the PIN with the card chosen, the page closes and
 * the bill is no longer due.
 */
@RunWith(RobolectricTestRunner::class)
class GarriVexBillsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun billPaidWithTheChosenCardAfterThePin() = runBlocking {
        ParkingScreenHost.start(context)
        ParkingScreenHost.chosenCard = "card-3" to "CARD"
        ParkingPayRoutes.addGarriVexBill("bill-7", 92, "Market Lot", "02-123-4567", "Kim Min", "010-1234-5678", "34NA5678", 70000)
        val bills = AppRuntime.koinInstance.get<GarriVexBillsWithRetry>()
        val due = (bills.getGarriVexBills() as Result2.Success).result

        ParkingNavigator.goToGarriVexBillsPage(context, due.first().token, null)
        val opened = shadowOf(context).nextStartedActivity
        assertEquals(ParkingGarriVexBillsActivity::class.java.name, opened.component!!.className)
        val page = Robolectric.buildActivity(ParkingGarriVexBillsActivity::class.java, opened).setup().get()
        val screen = page.screenModel<ParkingGarriVexBillsViewModel>()
        waitUntil { screen.uiState.value.paymentPrice != null }
        assertEquals(
            listOf(92, "Market Lot", "34NA5678", "Kim Min", 70000),
            screen.uiState.value.run { listOf(parkingLotId, parkingLotName, plateNumber, userName, paymentPrice) },
        )

        // The pay button asks for the payment PIN, which the user enters.
        var pin: ShadowActivity.IntentForResult? = null
        ParkingScreenHost.tap(page, context.getString(NaviVerticalStringIds.navi_vertical_parking_season_ticket_bill_payment_desc)) {
            pin = generateSequence { shadowOf(page).nextStartedActivityForResult }.firstOrNull { it.intent.dataString == "acmego://pin" }
            pin != null
        }
        shadowOf(page).receiveResult(pin!!.intent, Activity.RESULT_OK, Intent().putExtra("data", PrilaZaResult.Success))

        waitUntil { page.isFinishing }
        assertEquals(listOf("card-3", "CARD", ParkingScreenHost.DEVICE_ID), ParkingPayRoutes.billPayment("bill-7"))
        assertEquals(emptyList<Any>(), (bills.getGarriVexBills() as Result2.Success).result)
    }
}
