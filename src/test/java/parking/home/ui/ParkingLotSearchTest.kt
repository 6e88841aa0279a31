package parking.home.ui

import android.content.Context
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import api.response.poi.VerticalSearchResult
import app.lorbeto.toKatec
import app.map.marker2.ParkingMapDest
import app.module.ParkingKoin
import app.parking.ui.ParkingDetailState
import app.parking.ui.ParkingLotState
import app.parking.ui.SheetType
import app.parking3.ParkingManager
import app.resources7.NaviVerticalStringIds
import app.runtime.AppRuntime
import geo.Wgs84Coordinate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import location.provider.ServerConfig
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import parking.home.ui.ParkingDeepLinkViewModel.ParkingEvent
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.ParkingRoutes
import stubserver.StubServer
import java.lang.reflect.Proxy

/**
 * Find a parking lot, the rules the home's lot search rests on: the lots listed are those
 * the parking back end finds inside the box searched around a place, a lot asked for by id is
 * selected on its detail sheet, and the search page's place asks the home for the lots around it.
 */
@RunWith(RobolectricTestRunner::class)
class ParkingLotSearchTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun lotsInsideTheSearchedBoxAreListedAndTheAskedLotSelected() = runBlocking {
        ParkingRoutes.addParkingLot(87001, "Station Lot", 37.5550, 126.9720, "1 Station-ro", 3000, true)
        ParkingRoutes.addParkingLot(87002, "Market Lot", 37.5530, 126.9700, "2 Market-ro", 1000, false)
        ParkingRoutes.addParkingLot(87003, "Far Lot", 37.6500, 127.0500, "3 Far-ro", 2000, true)
        val home = startHome()
        val station = Wgs84Coordinate(37.5540, 126.9710)
        val box = ParkingMapDest(station, Wgs84Coordinate(37.5630, 126.9600), Wgs84Coordinate(37.5450, 126.9820))
        home.awaitUpdateParkingLotInfo(box, requiredShowErrorPopup = false, selectFirstParkingLotId = null)
        shadowOf(Looper.getMainLooper()).idle()
        val listed = home.uiState.value.parkingLotInfo as ParkingLotState.Success
        assertEquals(listOf("Station Lot", "Market Lot"), listed.parkingLotInfos.map { it.name })

        home.selectParkingLotIfNeeded("87001", NaviVerticalStringIds.navi_vertical_parking_target_parking_lot_none)
        shadowOf(Looper.getMainLooper()).idle()
        val selected = home.uiState.value.parkingLot as ParkingDetailState.Local
        assertEquals("Station Lot" to SheetType.SheetDetail, selected.parkingLotInfo.name to home.uiState.value.sheetType)
    }

    /** A place picked on the search page (no POI id) marks the place and searches around it; a cancelled page asks nothing. */
    @Test
    fun searchedPlaceAsksTheHomeForTheLotsAroundIt() = runBlocking {
        val home = startHome()
        val events = mutableListOf<ParkingEvent>()
        val collector = launch(Dispatchers.Unconfined) { home.uiEventState.collect { events += it } }
        try {
            val homeState = mutableStateOf(home.uiState.value)
            val place = Wgs84Coordinate(37.554648, 126.970702).toKatec()
            ParkingInfoCallback(home, this, homeState)(null)
            ParkingInfoCallback(home, this, homeState)(VerticalSearchResult(keyword = "Seoul Station", poiId = null, x = place.x, y = place.y))
            repeat(5) {
                yield()
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertEquals(
                listOf(
                    ParkingEvent.SetMapCenterMarker(place, moveCamera = true, isAnimate = true),
                    ParkingEvent.KeywordSearch("Seoul Station", place, "", keepDetailFilterOpenState = false),
                ),
                events.filter { it is ParkingEvent.SetMapCenterMarker || it is ParkingEvent.KeywordSearch },
            )
            assertEquals(SheetType.SheetDetail, home.uiState.value.sheetType)
        } finally {
            collector.cancel()
        }
    }

    /**
     * The plugin's container, as ParkingPlugin.onCreate starts it: the parking modules in their own
     * Koin, shared with the parking screens, and the two delegates the screens read (here answering
     * only what the search asks: not the navi app, the gateway); then the home's view model.
     */
    private fun startHome(): ParkingDeepLinkViewModel {
        StubServer.start()
        val gateway = Retrofit.Builder()
            .baseUrl(System.getProperty("app.gateway.url", "http://127.0.0.1:8080") + "/")
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        ParkingKoin.modules(ParkingManager.koinModule + module { single<Context> { context } })
        AppRuntime.initKoin(ParkingKoin.parkingKoinInstance.koin)
        val app = only<ServerConfig>(mapOf("isNaviApp" to false))
        AppRuntime.initialize(only(mapOf("getApp" to app)))
        ParkingManager.initialize(context, only(mapOf("getRetrofit" to gateway)))
        return AppRuntime.koinInstance.get<ParkingDeepLinkViewModel> { parametersOf(null, null, null) }
    }

    /** An implementation of [T] answering the named getters with the given values; anything else is not used here. */
    private inline fun <reified T> only(answers: Map<String, Any>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args?.get(0)
                "toString" -> "test ${T::class.java.simpleName}"
                else -> answers[method.name] ?: throw UnsupportedOperationException("${T::class.java.simpleName}.${method.name}")
            }
        } as T
}
