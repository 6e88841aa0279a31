package parking.garrivex.purchase

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.garrivex.GarriVexUseCase
import app.identity.PrilaZaResult
import app.parking3.ParkingManager
import app.resources7.NaviVerticalStringIds
import app.result.Result2
import app.runtime.AppRuntime
import com.brisavik.navi.vertical.parking.presentation.ui.garrivex.detail.ParkingGarriVexDetailActivity
import com.brisavik.navi.vertical.parking.presentation.ui.garrivex.purchase.ParkingGarriVexPurchaseActivity
import com.brisavik.navi.vertical.parking.presentation.ui.garrivex.purchase.PurchaseViewModel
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
import parking7.GarriVex.TicketState
import product.detail2.CompositeProductDetail
import product.detail2.CompositeProductDetail.Product.Meta
import stubserver.ParkingPayRoutes
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * Buying a season parking pass: a lot's season product opens the purchase page as the parking home opens it;
 * the page shows the product, the days the pass may start (the back end's, from today) and the price of a month
 * from the first; the terms agreed, the buy button asks for the payment PIN and, confirmed, buys the pass with the
 * chosen card for the selected car, and the new pass's page opens.
 */
@RunWith(RobolectricTestRunner::class)
class GarriVexPurchaseTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun seasonProductBoughtWithPinOpensTheNewPass() = runBlocking {
        ParkingScreenHost.start(context)
        ParkingPayRoutes.addGarriVexItem(91101, 91, "Station Lot", "Monthly all day", 120000, false)
        ParkingScreenHost.products["pkg-91101"] = product("pkg-91101", "Monthly all day", 120000, "91", Meta(91101, Meta.PaymentType.SINGLE, null, null, null, null, "S91101"))
        ParkingScreenHost.cars += listOf(ParkingScreenHost.car("7", "12GA3456"), ParkingScreenHost.car("8", "34NA5678"))
        ParkingScreenHost.selectedCarId = "8"

        ParkingManager.moveParkingGarriVexPurchasePage(context, "pkg-91101", "PARKING", null)
        val opened = shadowOf(context).nextStartedActivity
        assertEquals(ParkingGarriVexPurchaseActivity::class.java.name, opened.component!!.className)
        val page = Robolectric.buildActivity(ParkingGarriVexPurchaseActivity::class.java, opened).setup().get()
        val screen = page.screenModel<PurchaseViewModel>()
        waitUntil { screen.uiState.value.estimatedPrice > 0 && screen.uiState.value.selectedCarName != null }
        val today = LocalDate.now(ZoneOffset.UTC)
        with(screen.uiState.value) {
            assertEquals(
                listOf("Monthly all day", 120000L, 91101, 91, false, (0L..6L).map { today.plusDays(it).toString() }, today.toString(), 120000L, "34NA5678"),
                listOf(productName, productPrice, garriVexItemId, parkingLotId, isRegularType, availableDates, selectedAvailableDate, estimatedPrice, selectedCarName),
            )
        }

        // The terms agreed, the buy button asks for the payment PIN, which the user enters.
        screen.clickTermAll()
        var pin: ShadowActivity.IntentForResult? = null
        ParkingScreenHost.tap(page, context.getString(NaviVerticalStringIds.navi_vertical_parking_season_ticket_purchase_apply, "").trim()) {
            // The host's PIN screen (the list also holds the pages started without a result).
            pin = generateSequence { shadowOf(page).nextStartedActivityForResult }.firstOrNull { it.intent.dataString == "acmego://pin" }
            pin != null
        }
        shadowOf(page).receiveResult(pin!!.intent, Activity.RESULT_OK, Intent().putExtra("data", PrilaZaResult.Success))

        var detail: Intent? = null
        waitUntil {
            detail = generateSequence { shadowOf(page).nextStartedActivity }.firstOrNull { it.component?.className == ParkingGarriVexDetailActivity::class.java.name }
            detail != null
        }
        val token = detail!!.getStringExtra(ParkingGarriVexDetailActivity.KEY_SEASON_TICKET_TOKEN)!!
        val bought = (AppRuntime.koinInstance.get<GarriVexUseCase>().getGarriVex(token) as Result2.Success).result
        assertEquals(
            listOf(TicketState.IN_USE, "S91101", 120000, 8, "34NA5678", "card-1", 91, true),
            listOf(bought.ticketState, bought.code, bought.price, bought.carId, bought.licenseNumber, bought.autopayCardKey, bought.parkingLotId,
                bought.startedAt.startsWith(today.toString())),
        )
    }

    private fun product(id: String, name: String, amount: Int, lot: String, meta: Meta) = CompositeProductDetail(
        CompositeProductDetail.PackageInfo(
            id, name, "Station Lot", "A month of parking", true, amount, amount, emptyList(),
            listOf(CompositeProductDetail.Product(name, "1 Station-ro", "00:00~24:00", amount, lot, true, meta)), emptyList(),
        ),
        null,
    )
}
