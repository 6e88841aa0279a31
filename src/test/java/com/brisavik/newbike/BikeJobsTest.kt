/*
 * Runs the bike use cases directly against the stub server, with no screens. setUp starts the
 * server before every test and, once per JVM, starts the plugin's Koin container with the module
 * list the plugin itself uses plus a test host module. Most tests fetch devices inside the box
 * between TOP_LEFT and BOTTOM_RIGHT and chain use cases on them: recognising a code, creating and
 * completing a trip, reserving and cancelling, buying a pass, and mapping an unknown pass status.
 * The clustering test needs neither container nor server and works on hand-built DeviceVOs.
 */
package com.brisavik.newbike

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.config.ServerUrls
import app.di18.dataModule
import app.di3.networkLoggingInterceptors
import app.location5.LocationFlowSource
import app.place.search.PlaceSearchService
import app.api7.AppApiProvider
import app.plugin.di.BikeKoinHolder
import app.plugin.di.pluginModule
import app.plugin.di.verticalModule
import app.paymentmethod.repository.FeatureSupport
import app.paymentmethod.repository.PaymentMethodChoice
import app.usecase5.BrandListUseCase
import app.usecase5.CancelReservationUseCase
import app.usecase5.CreateReservationUseCase
import app.usecase5.GetReservationUseCase
import app.usecase5.PassPurchaseUseCase
import app.usecase5.RideStartFailure
import app.usecase5.GetCompletePreCheck
import app.usecase5.GetPassProductListUseCase
import app.usecase5.GetRecordUseCase
import app.usecase5.LocationMarkersUseCase
import app.usecase5.RecognizeCodeUseCase
import app.usecase5.ServiceAreaType
import app.usecase5.TripCompleteUseCase
import app.usecase5.clusterDevices
import app.usecase5.toTrip
import app.usecase5.domainModule
import com.brisavik.newbike.data.model.BikeLocationVO
import com.brisavik.newbike.data.model.DeviceVO
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.Record
import com.brisavik.newbike.domain.model.Trip
import payment4.PaymentInfo
import payment4.PaymentProviders
import payment4.TPointState
import payment4.TPointUser
import payment4.UseStatus
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import java.lang.reflect.Proxy
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import repository2.TripService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer
import com.kakao.t.library.core.model.Location as CoreLocation

/**
 * Bike jobs through the plugin's own Koin container (data and domain modules) against the stand-in
 * server. The host's exports (gateway Retrofit, server URLs, location) come from [host].
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.kakao.t.Application::class)
class BikeJobsTest {

    /**
     * A getter, so it reads the holder's container after setUp has started it.
     */
    private val koin get() = BikeKoinHolder.bikeKoinInstance.koin

    @Before
    fun setUp() {
        StubServer.start()
        // The flag lives in the companion, so the container is started for the first test only and
        // later tests in the same JVM reuse it.
        if (!started) {
            started = true
            // The context is attached before the modules start, so definitions that need the
            // Android context can resolve it.
            BikeKoinHolder.bikeKoinInstance.androidContext(ApplicationProvider.getApplicationContext())
            // The modules BikePlugin.onCreate starts BikeKoin with; host() stands for ModuleRegistry.consumerModule.
            BikeKoinHolder.startBikeKoin(listOf(pluginModule(apiProvider()), dataModule(), domainModule(), verticalModule(), host()))
        }
    }

    /** Bikes near the user come from the server for the map box around them. */
    @Test
    fun findBikesNearMe() = runBlocking {
        // The use case takes the top-left corner first, then the bottom-right.
        val markers = koin.get<LocationMarkersUseCase>()(TOP_LEFT, BOTTOM_RIGHT)
        assertTrue(markers.devices.isNotEmpty())
        markers.devices.forEach {
            // Latitude falls from top to bottom, so its range runs from BOTTOM_RIGHT to TOP_LEFT
            // (37.3980..37.4040). Longitude grows to the right, so its range runs from TOP_LEFT to
            // BOTTOM_RIGHT (127.1040..127.1120).
            assertTrue(it.location.latitude in BOTTOM_RIGHT.latitude..TOP_LEFT.latitude)
            assertTrue(it.location.longitude in TOP_LEFT.longitude..BOTTOM_RIGHT.longitude)
        }
    }

    /** A typed (or scanned) code names one of the bikes on the map. */
    @Test
    fun recognizeBikeByCode() = runBlocking {
        val device = koin.get<LocationMarkersUseCase>()(TOP_LEFT, BOTTOM_RIGHT).devices.first()
        // first throws if the server's brand list has no entry with that code.
        val brand = koin.get<BrandListUseCase>()().first { it.code == "KAKAO" }
        val result = koin.get<RecognizeCodeUseCase>()(device.code, false, brand)
        // Matching by id shows the code led to that very device, not merely to one with the same
        // code.
        assertEquals(device.id, result.device.id)
    }

    /** A rented bike returned in the return zone, then its receipt. */
    @Test
    fun rideAndReturnInZone() = runBlocking {
        // This takes the last device, while reserveAndCancel uses index 1 and so needs at least
        // two devices in the box.
        val device = koin.get<LocationMarkersUseCase>()(TOP_LEFT, BOTTOM_RIGHT).devices.last()
        val trip = koin.get<TripService>().create(
            deviceCode = device.code,
            startLocation = com.brisavik.newbike.data.model.LocationDTO(HERE.lat, HERE.lng),
            autoPayCardKey = "card-1",
            paymentMethodType = "CARD",
            isQrCode = true,
            couponId = null,
            isActiveTpoint = false,
            partnerName = device.brand.code,
            passId = null,
            referrerAppScheme = null,
            referrerVertical = null,
        )
        // The area is checked while the trip is still open, before it is completed.
        val check = koin.get<GetCompletePreCheck>()(trip.id)
        assertEquals(ServiceAreaType.SERVICE_AREA, check.endAreaType)
        koin.get<TripCompleteUseCase>()(trip.id)
        val record = koin.get<GetRecordUseCase>()(trip.id)
        assertEquals(Record.Status.COMPLETED, record.status)
        // A completed record must allow a parking photo to be uploaded.
        assertTrue(record.canUploadParkingImg)
    }

    /** Reserve a bike on the map, look the reservation up, cancel it. */
    @Test
    fun reserveAndCancel() = runBlocking {
        val device = koin.get<LocationMarkersUseCase>()(TOP_LEFT, BOTTOM_RIGHT).devices[1]
        // The payment comes from card() and the user's position is HERE; the two trailing
        // arguments are left null.
        val reservation = koin.get<CreateReservationUseCase>()(card(), device, HERE, null, null)
        assertEquals(Trip.Status.RESERVED, reservation.status)
        assertEquals(device.id, koin.get<GetReservationUseCase>()(reservation.id, HERE).device.id)
        // After the cancel, the same id reads back as a record with CANCELED status.
        koin.get<CancelReservationUseCase>()(reservation.id, RideStartFailure.IMMEDIATE_CANCEL, HERE)
        val record = koin.get<GetRecordUseCase>()(reservation.id)
        assertEquals(Record.Status.CANCELED, record.status)
    }

    /** The passes on sale, and buying one. */
    @Test
    fun buyPass() = runBlocking {
        val passes = koin.get<GetPassProductListUseCase>()()
        // containsAll lets the server offer passes beyond these three ids.
        assertTrue(passes.map { it.id }.containsAll(listOf("P1", "P7", "P30")))
        // P7 is one of the ids just listed, paid for with the same card.
        val bought = koin.get<PassPurchaseUseCase>()("P7", card(), null, null)
        assertTrue(bought.userPassId.isNotEmpty())
    }

    /** A bike within 100 m of two bikes that are 122 m apart is counted in one cluster only. */
    @Test
    fun clusterCountsEachBikeOnce() {
        // Only id, code and location vary between bikes. location is [lng, lat], the reverse of
        // the parameter order of bike().
        fun bike(id: String, lat: Double, lng: Double) = DeviceVO(
            id = id, code = id, version = 3, status = "READY", battery = null, is_need_to_charge = null,
            available_sec = 0, location = listOf(lng, lat), pin_img = null, active_pin_img = null,
            assigned_region_id = null, time_fare = null, bluetooth_mac_addr = null, is_support_beep = null,
            partner = null, device_type = "BB", ble_password = null, insurance_fare = null, error_type = null,
            parking_image = null, device_features = null, show_reservation = false, model_name = "",
        )
        // a and b 122 m apart, c 76 m from each.
        val bikes = listOf(bike("a", 0.0, 0.0), bike("b", 0.0, 0.0011), bike("c", 0.0004, 0.00055))
        // Near the equator, 0.0011 degrees of longitude is about 122 m. c's offsets of 0.0004 and
        // 0.00055 degrees give about 76 m to each of a and b.
        val result = BikeLocationVO(bikes, null, null).clusterDevices(Location(-0.001, 0.0005))
        // Each bike must be counted once, either inside a cluster or as a loose device, so cluster
        // counts plus loose devices must equal 3; a bike counted in two clusters would make 4.
        assertEquals(3, result.clusters.orEmpty().sumOf { it.count ?: 0 } + result.devices.orEmpty().size)
    }

    /** A trip whose pass status the app does not know maps as no pass instead of failing. */
    @Test
    fun unknownPassStatusMapsToNoPass() = runBlocking {
        val device = koin.get<LocationMarkersUseCase>()(TOP_LEFT, BOTTOM_RIGHT).devices.last()
        val trip = koin.get<TripService>().create(
            deviceCode = device.code,
            startLocation = com.brisavik.newbike.data.model.LocationDTO(HERE.lat, HERE.lng),
            autoPayCardKey = "card-1",
            paymentMethodType = "CARD",
            isQrCode = true,
            couponId = null,
            isActiveTpoint = false,
            partnerName = device.brand.code,
            passId = null,
            referrerAppScheme = null,
            referrerVertical = null,
        )
        // The mapping below works on the trip object returned by create, not on a fresh read after
        // completion.
        koin.get<TripCompleteUseCase>()(trip.id)
        // copy changes only pass_status, so the mapper meets a status it has no case for and must
        // fall back to NONE instead of throwing.
        val mapped = trip.copy(pass_status = "EXPIRED").toTrip(null, device.brand, device.code, false)
        assertEquals(Trip.PassStatus.NONE, mapped.passStatus)
    }

    /**
     * A card payment using the card-1 key that the trips use, with no coupon, points turned off,
     * and both coupon and point support marked unsupported.
     */
    private fun card() = PaymentInfo(
        paymentMethod = PaymentMethodChoice.NormalPaymentChoice(
            PaymentProviders.PaymentMethod2.KakaoPayCardMethod(
                id = "card-1", name = "Card", valid = true, displayMethodNameMessage = "Card",
                displayImageUrl = "", imgUrl = null, bgColor = null, corpDisplayName = "Card", cardCorpName = "Card",
            )
        ),
        isEmptyPaymentMethods = false,
        coupon = null,
        tPoint = TPointState(
            usePoint = false,
            pointInfo = TPointUser(
                "user-1", TPointUser.UserStatus.NORMAL, false, TPointUser.Policy(0, 0, 0), 0, UseStatus.DISABLED, 0, 0, 0, 0,
            ),
        ),
        couponSupport = FeatureSupport.NotSupport,
        pointSupport = FeatureSupport.NotSupport,
    )

    companion object {
        // Kept in the companion because JUnit builds a new instance for every test.
        private var started = false
        private val HERE = CoreLocation(37.4010, 127.1080)
        // The box is 0.006 degrees tall and 0.008 degrees wide, and HERE (37.4010, 127.1080) lies
        // inside it.
        private val TOP_LEFT = Location(37.4040, 127.1040)
        private val BOTTOM_RIGHT = Location(37.3980, 127.1120)

        /** The host's ApiProvider as far as the bike modules read it: the context and the gateway Retrofit. */
        private fun apiProvider(): AppApiProvider {
            // Cast to the application class that @Config sets for this test; its stage supplies
            // the gateway URL.
            val context = ApplicationProvider.getApplicationContext<com.kakao.t.Application>()
            // A slash is appended because Retrofit requires a base URL ending in "/".
            // ZonedDateTime fields are parsed from their string form with ZonedDateTime.parse.
            val gateway = Retrofit.Builder()
                .baseUrl(context.stage.gatewayUrl + "/")
                .client(OkHttpClient())
                .addConverterFactory(
                    GsonConverterFactory.create(
                        GsonBuilder().registerTypeAdapter(
                            ZonedDateTime::class.java,
                            JsonDeserializer { json, _, _ -> ZonedDateTime.parse(json.asString) },
                        ).create()
                    )
                )
                .build()
            // The dynamic proxy answers only the method names listed. Any other call throws
            // UnsupportedOperationException with the method's name, so an unexpected use fails the
            // test loudly.
            return Proxy.newProxyInstance(AppApiProvider::class.java.classLoader, arrayOf(AppApiProvider::class.java)) { _, method, _ ->
                when (method.name) {
                    "getApplicationContext" -> context
                    "getGatewayRetrofit" -> gateway
                    "toString" -> "AppApiProvider"
                    "hashCode" -> 0
                    else -> throw UnsupportedOperationException(method.name)
                }
            } as AppApiProvider
        }

        /** What the host exports to the plugin's container, as the host would build it. */
        private fun host() = module {
            // Every definition here is a single, so each is built on first request and then
            // reused.
            single<Context> { ApplicationProvider.getApplicationContext() }
            // The server URLs are the application's stage, the same object the gateway base URL
            // comes from.
            single<ServerUrls> { (get<Context>() as com.kakao.t.Application).stage }
            // Registered under the networkLoggingInterceptors qualifier. The empty list adds no
            // interceptors.
            single<List<Interceptor>>(networkLoggingInterceptors) { emptyList() }
            single<LocationFlowSource> {
                object : LocationFlowSource {
                    /**
                     * Every location stream emits HERE once, availability is always true and the
                     * provider is never reported as a mock.
                     */
                    override val lastLocation: Maybe<CoreLocation?> = Maybe.just(HERE)
                    override val location: Single<CoreLocation?> = Single.just(HERE)
                    override val locationUpdates: Flowable<CoreLocation?> = Flowable.just(HERE)
                    override fun isAvailable(): Single<Boolean?> = Single.just(true)
                    override val isMockLocationProvider: Single<Boolean?> = Single.just(false)
                    override fun resolveAvailability(): Completable = Completable.complete()
                }
            }
            // Declared so the container can resolve place search, but any call on it throws.
            single<PlaceSearchService> {
                Proxy.newProxyInstance(
                    PlaceSearchService::class.java.classLoader,
                    arrayOf(PlaceSearchService::class.java),
                ) { _, method, _ -> throw UnsupportedOperationException(method.name) } as PlaceSearchService
            }
        }
    }
}
