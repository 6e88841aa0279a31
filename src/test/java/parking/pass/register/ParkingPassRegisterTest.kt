package parking.pass.register

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.garrivex.PassUserInfoUseCase
import app.identity.PrilaZaResult
import app.parking3.ParkingManager
import app.resources7.NaviVerticalStringIds
import app.result.Result2
import app.runtime.AppRuntime
import com.brisavik.navi.vertical.common.dialog.VerticalDialog
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseViewModel
import com.brisavik.navi.vertical.parking.presentation.ui.register.ParkingPassRegisterActivity
import com.brisavik.navi.vertical.parking.presentation.ui.register.ParkingPassRegisterViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import parking.ParkingScreenHost
import parking.ParkingScreenHost.screenModel
import parking.ParkingScreenHost.waitUntil
import java.time.Duration

/**
 * Registering a parking pass: the parking-pass page opened for a user holding none shows the selected car;
 * agreed, the register button asks for the payment PIN and, confirmed, registers the pass for that car with the card
 * chosen and this device, and the page tells it is registered.
 */
@RunWith(RobolectricTestRunner::class)
class ParkingPassRegisterTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun passRegisteredForTheSelectedCarAfterThePin() = runBlocking {
        ParkingScreenHost.start(context)
        ParkingScreenHost.cars += listOf(ParkingScreenHost.car("7", "12GA3456"), ParkingScreenHost.car("8", "34NA5678"))
        ParkingScreenHost.selectedCarId = "8"
        ParkingScreenHost.chosenCard = "card-2" to "CARD"

        ParkingManager.moveParkingPassPage(context, null, null, null)
        val opened = shadowOf(context).nextStartedActivity
        assertEquals(ParkingPassRegisterActivity::class.java.name, opened.component!!.className)
        val page = Robolectric.buildActivity(ParkingPassRegisterActivity::class.java, opened).setup().get()
        val screen = page.screenModel<ParkingPassRegisterViewModel>()
        waitUntil { screen.uiState.selectedCar != null }
        assertEquals("8" to "34NA5678", screen.uiState.selectedCar!!.id to screen.uiState.selectedCar!!.number)

        // The agreement ticked, the register button asks for the payment PIN, which the user enters.
        screen.setIsAgree()
        var pin: ShadowActivity.IntentForResult? = null
        ParkingScreenHost.tap(page, context.getString(NaviVerticalStringIds.navi_vertical_parking_pass_register_apply)) {
            // The host's PIN screen (the list also holds the pages started without a result).
            pin = generateSequence { shadowOf(page).nextStartedActivityForResult }.firstOrNull { it.intent.dataString == "acmego://pin" }
            pin != null
        }
        shadowOf(page).receiveResult(pin!!.intent, Activity.RESULT_OK, Intent().putExtra("data", PrilaZaResult.Success))

        waitUntil { page.supportFragmentManager.fragments.any { it is VerticalDialog } }
        val passes = (AppRuntime.koinInstance.get<PassUserInfoUseCase>()() as Result2.Success).result
        assertEquals(listOf(listOf(8, "card-2", "CARD")), passes.map { listOf(it.carId, it.cardKey, it.paymentMethodType) })
    }

    @Test
    fun aSecondOneMinuteWaitLeavesNoEarlierTimeoutToCloseThePage() {
        val model = ParkingBaseViewModel()
        model.showProgressOneMinuteWithTimeout()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        model.showProgressOneMinuteWithTimeout()
        // The pick arrives: the wait ends.
        model.hideProgressOneMinuteWithTimeout()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        assertEquals(false, model.progressWaiteOneMinute.value)
        assertNull(model.commonUIEvent.value)
    }
}
