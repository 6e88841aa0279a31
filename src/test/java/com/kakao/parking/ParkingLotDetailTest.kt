package com.kakao.parking

import android.content.Intent
import android.os.Looper
import app.api5.ApiProvider
import app.koin.KoinManager
import app.map.marker2.ParkingMapDest
import app.resources7.NaviVerticalStringIds
import app.runtime.AppRuntime
import app.vertical3.Vertical2
import com.brisavik.navi.vertical.composite.presentation.ui.poidetail.CompositePoiDetailActivity
import com.kakao.t.Application
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.presentation.home.info.AccountHost
import geo.Wgs84Coordinate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import parking.home.ui.ParkingDeepLinkViewModel
import parking.home.ui.ParkingDeepLinkViewModel.ParkingEvent
import parking.launcher.ParkingNavigator
import stubserver.ParkingRoutes

/**
 * A parking lot's detail, from the parking home as the app joins it: the parking plugin
 * created and started by the app's plugin table, the home's view model from the plugin's container
 * lists the stand-in's lots and selects one; its price item asks for the lot's page, and the home's
 * navigation opens the place detail for that lot.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ParkingLotDetailTest {

    @Test
    fun selectedLotsPriceItemOpensItsPlaceDetail() = runBlocking {
        ParkingRoutes.addParkingLot(88001, "Tower Lot", 37.5665, 126.9780, "1 Tower-ro", 2000, true)
        val app = AccountHost.logIn("parker")
        ScreenHost.start(app)
        val plugin = ParkingPlugin()
        plugin.onCreate(KoinManager.getKoin().get<ApiProvider> { parametersOf(plugin) })

        val home = AppRuntime.koinInstance.get<ParkingDeepLinkViewModel> { parametersOf(null, null, null) }
        val box = ParkingMapDest(
            Wgs84Coordinate(37.5665, 126.9780), Wgs84Coordinate(37.5700, 126.9740), Wgs84Coordinate(37.5630, 126.9820)
        )
        home.awaitUpdateParkingLotInfo(box, requiredShowErrorPopup = false, selectFirstParkingLotId = null)
        home.selectParkingLotIfNeeded("88001", NaviVerticalStringIds.navi_vertical_parking_target_parking_lot_none)
        shadowOf(Looper.getMainLooper()).idle()

        val events = mutableListOf<ParkingEvent>()
        val collector = launch(Dispatchers.Unconfined) { home.uiEventState.collect { events += it } }
        try {
            home.clickPriceItem()
            waitUntil { events.any { it is ParkingEvent.MovePoiDetailPage } }
            val move = events.filterIsInstance<ParkingEvent.MovePoiDetailPage>().single()
            assertEquals("88001" to null, move.parkingLotId to move.packageId)

            // What the home's event handler does with it.
            ParkingNavigator.goToPoiDetailPage(app, move.parkingLotId, move.packageId, move.isFromDeeplink, move.ref)
            var opened: Intent? = null
            waitUntil { shadowOf(app).nextStartedActivity?.also { opened = it } != null }
            assertEquals(CompositePoiDetailActivity::class.java.name, opened!!.component!!.className)
            assertEquals(
                "88001" to Vertical2.Parking.name,
                opened!!.getStringExtra(CompositePoiDetailActivity.POI_DETAIL_INPUT_PLACE_ID) to
                    opened!!.getParcelableExtra<Vertical2>(CompositePoiDetailActivity.POI_DETAIL_INPUT_PLACE_TYPE)?.name,
            )
        } finally {
            collector.cancel()
        }
    }

    /** Polls for up to 20 s, running the main looper between checks. */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }
}
