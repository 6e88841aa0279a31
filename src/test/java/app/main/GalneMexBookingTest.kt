/*
 * Runs the G_TRIP main view model, booking, cancellation and service-area use cases under
 * Robolectric against the stub server that setUp starts. setUp builds one Retrofit client on the
 * application's gateway URL and one RoamingRepository. Within a test, every view model and use
 * case shares those and the single BookingSessionState, which carries the booking serial and saved
 * instance data between them. Tests first call route(mainViewModel(null)) so the session holds
 * saved instance data before a booking is made. book() then estimates and creates a booking, and
 * waitUntil polls a Mavericks view model, idling the main looper, until its state meets a
 * condition.
 */
package app.main

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.booking.model2.BoardingInfo
import app.booking.model2.RequestBookingVo
import app.galnemex.push.RoamingRepository
import app.galnemex.push.LocationSearchRepository
import app.roaming.api.RoamingLocationApi
import app.booking.model2.LocationState
import app.usecase6.ServiceAreaUseCase
import com.kakao.galnemex.presentation.map.NotAvailableServiceAreaException
import app.booking.cancellation.BookingCancellationViewModel
import app.galnemex.push.PushRepository2
import app.usecase.CancelBooking
import app.usecase6.FlightExtensionUpdater
import app.usecase6.GetBookingDetailUseCase
import app.usecase6.GetRoamingEstimates
import app.usecase6.GetSavedData
import app.model3.Product
import booking.BookingResponse
import booking.BookingStatus
import booking.cancellation.CancellationScene
import booking.cancellation.NavigationAction
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.kakao.galnemex.presentation.booking.BookingState
import com.kakao.galnemex.presentation.booking.BookingUiState
import com.kakao.galnemex.presentation.booking.BookingViewModel
import com.kakao.galnemex.presentation.booking.cancellation.BookingCancellationState
import app.koin.KoinManager
import app.links.DeepLink
import app.location5.LocationFlowSource
import app.model3.Destination
import app.model3.Location2
import app.model3.ZoneType
import app.prefs2.CountrySettings
import app.roaming.api.RoamingApi
import app.usecase6.BookingSrlUpdater
import app.usecase6.CreateRoamingBooking
import app.usecase6.DeepLinkBookingUseCase
import app.usecase6.RoamingSetup
import booking.session.BookingSessionState
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.withState
import com.google.gson.Gson
import com.kakao.galnemex.presentation.main.MainState
import com.kakao.t.library.contactchooserdialog.model.Contact
import com.kakao.t.library.core.model.Location
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import payment4.PaymentProviders
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.GlobalRoutes
import stubserver.StubServer

/**
 * Below the screens: the G_TRIP main screen's view model sets the trip up where the rider
 * stands, and routes to the screen a booking's state calls for, against the stand-in roaming server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.kakao.t.Application::class)
class GalneMexBookingTest {

    private lateinit var retrofit: Retrofit
    private lateinit var repository: RoamingRepository
    /**
     * JUnit builds a new test instance per test, so each test gets its own session. Everything
     * built inside one test receives this same object, so a serial or saved data written by one
     * use case is read by the next.
     */
    private val session = BookingSessionState()
    /**
     * Assigned only inside book(). The fare check reads it, so it holds a value only after book()
     * has run.
     */
    private lateinit var estimate: Product

    @Before
    fun setUp() {
        // The stub server has to be running before any request goes out. Retrofit requires a base
        // URL that ends in "/", hence the appended slash.
        StubServer.start()
        val koin = KoinManager.getKoin()
        retrofit = Retrofit.Builder()
            .baseUrl(ApplicationProvider.getApplicationContext<com.kakao.t.Application>().stage.gatewayUrl + "/")
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create(koin.get<Gson>()))
            .build()
        // This single repository backs every use case in the test.
        repository = RoamingRepository(retrofit.create(RoamingApi::class.java), koin.get<CountrySettings>())
    }

    /**
     * Each call builds a fresh view model, so the path is computed again from the server's current
     * state. A null bookingSrl passes no booking in the args, and the location source is pinned to
     * the Guam airport coordinates.
     */
    private fun mainViewModel(bookingSrl: Long?) = MainViewModel(
        MainState(),
        MainArgs(bookingSrl, null, null, null),
        RoamingSetup(session, repository, at(GUAM_AIRPORT)),
        DeepLinkBookingUseCase(repository, session),
        BookingSrlUpdater(session),
    )

    /**
     * executePath is called only after saved instance data has loaded successfully. path() then
     * unwraps the Success value, and the !! fails the test if that value is null.
     */
    private fun route(viewModel: MainViewModel, deepLink: DeepLink? = null): Destination {
        waitUntil(viewModel) { it.savedInstanceData is Success }
        viewModel.executePath(null, deepLink)
        return waitUntil(viewModel) { it.path is Success }.path()!!
    }

    @Test
    fun bookingRoutesByItsState() {
        // The rider opens G_TRIP at the airport: the region and its policy are set up, and the
        // rider counts as local there.
        val start = mainViewModel(null)
        assertEquals(Destination.Map2(null, null, true), route(start))
        val saved = session.getSavedInstanceData()!!
        assertTrue(saved.isLocal)

        val booked = book()
        // The booking is charged the fares of the estimate it was made on.
        val charged = runBlocking { GetBookingDetailUseCase(repository, session)() }.paymentInfo!!.payments.sumOf { it.amount }
        assertEquals(estimate.fares.sumOf { it.amount }.toLong(), charged)
        // Reopened with the booking: its detail screen, then the driving screen once the driver
        // is arriving, then the completion screen.
        assertEquals(Destination.Booking2, route(mainViewModel(booked.srl)))
        // Two drive steps are enough for the next route to reach Operation. Three more, five in
        // all, reach Complete.
        GlobalRoutes.drive(booked.srl)
        GlobalRoutes.drive(booked.srl)
        assertEquals(Destination.Operation(null, false), route(mainViewModel(booked.srl)))
        repeat(3) { GlobalRoutes.drive(booked.srl) }
        assertEquals(Destination.Complete, route(mainViewModel(booked.srl)))
        // From a link (history, notification) a finished booking opens its history instead.
        val link = DeepLink("kakaot", "gtrip", "/booking")
        // The booking serial is the same one that routed to Complete just above. Only the added
        // link changes the destination, to the booking's history detail.
        assertEquals(Destination.HistoryDetail(booked.srl), route(mainViewModel(booked.srl), link))
    }

    /** A transfer from the airport for two, estimated and booked the way the map screen books it. */
    private fun book(): BookingResponse = runBlocking {
        // The pick-up uses GUAM_AIRPORT's coordinates, the same point the location source reports,
        // and is marked as an airport zone.
        val pickUp = Location2("Guam Airport", GUAM_AIRPORT.lat, GUAM_AIRPORT.lng, "Tamuning", "p1", zoneType = ZoneType.AIRPORT)
        val dropOff = Location2("Tumon Bay", 13.5150, 144.8030, "Tumon", "p2")
        // Boarding is set three days after the run time, so the trip always lies in the future
        // whenever the test runs.
        val trip = BoardingInfo(pickUp = pickUp, dropOff = dropOff, boardingDateTime = ZonedDateTime.now().plusDays(3), adultCount = 2)
        // Takes the first estimate the server returns; first() throws if the list is empty. The
        // result is kept in the field for the fare check.
        estimate = GetRoamingEstimates(repository, session).invoke(trip, "GU").first()
        // The third argument's type comes from the constructor's parameter type, and Koin resolves
        // it from that.
        CreateRoamingBooking(repository, session, KoinManager.getKoin().get()).invoke(
            RequestBookingVo(
                trip,
                estimateSrl = estimate.srl,
                paymentMethod = PaymentProviders.PaymentMethod2.KakaoPayCardMethod(
                    id = "card-1", name = "Card", valid = true, displayMethodNameMessage = "Card",
                    displayImageUrl = "", imgUrl = null, bgColor = null, corpDisplayName = "Card", cardCorpName = "Card",
                ),
                tPointApplied = false,
                couponId = null,
                contact = Contact.OtherContact("01012345678", Contact.OtherContact.From.DIRECT_INPUT),
            )
        )
    }

    @Test
    fun cancelBeforeTheDriverArrives() {
        // Routing first stores the saved instance data in the session, which the use cases that
        // follow read.
        route(mainViewModel(null))
        val booked = book()
        val detail = GetBookingDetailUseCase(repository, session)
        // The booking screen offers cancelling a booking not yet confirmed.
        val booking = BookingViewModel(
            BookingState(), KoinManager.getKoin().get(), PushRepository2(), detail, GetSavedData(session),
            FlightExtensionUpdater(repository, session),
        )
        booking.fetchBookingDetail()
        val scene = waitUntil(booking) { it.scene is BookingUiState.Booking2 }.scene as BookingUiState.Booking2
        assertEquals(BookingStatus.REQUEST, scene.bookingStatus)
        assertTrue(scene.isShowCancelBooking)
        // The rider adds the flight number; the screen shows the booking as the server keeps it.
        booking.updateBookingFlightNumber("UA201")
        // Passes only once the refetched detail carries the new flight number, which confirms the
        // server stored it.
        waitUntil(booking) { it.bookingDetailResponse()?.bookingExtensions?.flightNumber == "UA201" }

        val cancellation = BookingCancellationViewModel(
            BookingCancellationState(), detail, GetSavedData(session), CancelBooking(repository, session), PushRepository2(),
        )
        // A booking still in REQUEST status opens the before-confirmation scene, and cancelling is
        // tried only after that scene appears.
        waitUntil(cancellation) { it.scene == CancellationScene.BeforeConfirmationScene }
        cancellation.fetchCancelBooking()
        waitUntil(cancellation) { it.action == NavigationAction.ToMapAction }
        assertEquals(BookingStatus.CANCELED, runBlocking { detail() }.status)

        // Once the driver is at the pick-up, the server refuses and the screen stays.
        session.bookingSrl = book().srl
        // Three drive steps, one more than the two that routed to Operation in
        // bookingRoutesByItsState.
        repeat(3) { GlobalRoutes.drive(session.bookingSrl!!) }
        val late = BookingCancellationViewModel(
            BookingCancellationState(), detail, GetSavedData(session), CancelBooking(repository, session), PushRepository2(),
        )
        waitUntil(late) { it.scene is CancellationScene.AfterBookingScene }
        late.fetchCancelBooking()
        // The test waits for the cancel response to fail, then checks that no navigation was
        // issued, so the screen stays where it is.
        assertEquals(NavigationAction.NoAction, waitUntil(late) { it.cancelBookingResponse is Fail }.action)
    }

    private fun <S : MavericksState> waitUntil(viewModel: MavericksViewModel<S>, condition: (S) -> Boolean): S {
        // Polls for up to 20 seconds in total.
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            // Runs the work posted to the main looper, which Robolectric holds until it is idled,
            // so state updates can be applied before the next read.
            shadowOf(Looper.getMainLooper()).idle()
            val state = withState(viewModel) { it }
            if (condition(state)) return state
            // A short sleep lets background work move forward between checks.
            Thread.sleep(10)
        }
        // On timeout, the last state's toString becomes the failure message, which shows where the
        // flow stopped.
        throw AssertionError(withState(viewModel) { it }.toString())
    }

    @Test
    fun currentPositionOnlyInTheServiceArea() {
        route(mainViewModel(null))
        val places = LocationSearchRepository(retrofit.create(RoamingLocationApi::class.java), KoinManager.getKoin().get())
        // Both lists in the folded sheet are empty, so only the current position can supply the
        // result.
        val sheet = LocationState.FoldedLocation(emptyList(), emptyList())
        val here = runBlocking { ServiceAreaUseCase(at(GUAM_AIRPORT), places, repository, session)(sheet) }
        assertEquals("gu-airport", here.placeId)
        assertEquals(ZoneType.AIRPORT, here.zoneType)
        assertTrue(here.isCurrentPosition)
        // runCatching turns the thrown exception into a Result, so its type can be checked instead
        // of the test failing.
        val away = runCatching { runBlocking { ServiceAreaUseCase(at(SEOUL), places, repository, session)(sheet) } }
        assertTrue(away.exceptionOrNull() is NotAvailableServiceAreaException)
    }

    @Test
    fun setLinkRestoresTheDraftOnTheMap() {
        // Clearing the serial means only the link's draft drives the route.
        session.bookingSrl = null
        // The date carries a +10:00 offset. The four counts end up as adult, infant, medium car
        // seat and small car seat, in the order checked at the end of this test.
        val link = DeepLink(
            "kakaot", "gtrip", "/set",
            mapOf(
                "date" to "2026-12-20T10:00:00.000+1000",
                "origin_name" to "Guam Airport", "origin_lat" to "13.4834", "origin_lng" to "144.7960",
                "origin_address" to "Tamuning", "origin_id" to "p1", "origin_zone_type" to ZoneType.AIRPORT.value,
                "dest_name" to "Tumon Bay", "dest_lat" to "13.5150", "dest_lng" to "144.8030",
                "dest_address" to "Tumon", "dest_id" to "p2",
                "adult_count" to "2", "infant_count" to "1", "car_seat_med_count" to "0", "car_seat_small_count" to "1",
            ),
        )
        // The cast fails the test if the link routes anywhere other than the map.
        val map = route(mainViewModel(null), link) as Destination.Map2
        assertEquals(false, map.enabledAddressSearch)
        val draft = map.boardingInfo!!
        assertEquals(ZoneType.AIRPORT, draft.pickUp!!.zoneType)
        assertEquals("Tumon Bay", draft.dropOff!!.name)
        assertEquals(listOf(2, 1, 0, 1), listOf(draft.adultCount, draft.infantCount, draft.carSeatMediumCount, draft.carSeatSmallCount))
    }

    /**
     * Builds a location source that always reports the given point, says location is available and
     * not mocked, and completes resolveAvailability at once.
     */
    private fun at(here: Location) = object : LocationFlowSource {
        override val lastLocation: Maybe<Location?> = Maybe.just(here)
        override val location: Single<Location?> = Single.just(here)
        override val locationUpdates: Flowable<Location?> = Flowable.just(here)
        override fun isAvailable(): Single<Boolean?> = Single.just(true)
        override val isMockLocationProvider: Single<Boolean?> = Single.just(false)
        override fun resolveAvailability(): Completable = Completable.complete()
    }

    companion object {
        /**
         * The airport lies inside the service area; Seoul is used as a point outside it.
         */
        private val GUAM_AIRPORT = Location(13.4834, 144.7960)
        private val SEOUL = Location(37.5665, 126.9780)
    }
}
