package com.kakao.japantaxi

import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.api6.LocationPicker
import app.koin.KoinManager
import app.location5.LocationFlowSource
import app.paymentmethod.repository.LastPaymentMethodCache
import app.paymentmethod.repository.PaymentService
import com.google.gson.Gson
import com.kakao.japantaxi.core.dataSourceModule
import com.kakao.japantaxi.core.network.api.apiServiceModule
import com.kakao.japantaxi.core.repository.BookingRepository
import com.kakao.japantaxi.core.repository.PlaceRepository
import com.kakao.japantaxi.core.repository.repositoryModule
import com.kakao.japantaxi.data.model.mapper.dataMapperModule
import com.kakao.japantaxi.domain.model.Place
import com.kakao.japantaxi.domain.model.Point
import com.kakao.japantaxi.domain.model.Status
import com.kakao.japantaxi.domain.model.payment.PaymentStatus
import com.kakao.japantaxi.domain.model.exception.CouponException
import com.kakao.japantaxi.domain.model.exception.DomainException
import com.kakao.japantaxi.domain.model.exception.VerticalException
import com.kakao.japantaxi.domain.model.mapper.domainMapperModule
import com.kakao.japantaxi.extension.Resource
import com.kakao.japantaxi.feature.booking.ActiveBookingStore
import com.kakao.japantaxi.feature.booking.activeBookingModule
import com.kakao.japantaxi.feature.push.PushMessageHandler
import com.kakao.japantaxi.feature.push.pushModule
import com.kakao.japantaxi.feature.viewModelModule
import com.kakao.japantaxi.plugin.JapanTaxiKoinContext
import com.kakao.japantaxi.presentation.adjust.AdjustViewModel
import com.kakao.japantaxi.presentation.call.CallViewModel
import com.kakao.japantaxi.presentation.cancel.CancelConfirmViewModel
import com.kakao.japantaxi.presentation.cancel.CancelReasonViewModel
import com.kakao.japantaxi.presentation.charge.CouponViewModel
import com.kakao.japantaxi.presentation.model.CancelReasonModel
import com.kakao.japantaxi.presentation.charge.ChargeViewModel
import com.kakao.japantaxi.presentation.dispatching.DispatchingViewModel
import com.kakao.japantaxi.presentation.driving.DrivingViewModel
import com.kakao.japantaxi.presentation.journey.JourneyViewModel
import com.kakao.japantaxi.presentation.picker.PickerViewModel
import com.kakao.japantaxi.presentation.place.PlaceViewModel
import com.kakao.japantaxi.presentation.translation.TranslationViewModel
import com.kakao.japantaxi.presentation.history.list.HistoryViewModel
import com.kakao.japantaxi.presentation.model.CanceledByModel
import com.kakao.japantaxi.presentation.model.StatusModel
import com.kakao.japantaxi.presentation.model.mapper.presentationMapperModule
import com.kakao.japantaxi.viewmodel.BookingViewModel
import com.kakao.t.library.core.model.Location
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import payment4.PaymentProviders.PaymentMethodType2
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.JapanTaxiRoutes
import stubserver.PaymentRoutes
import stubserver.StubServer

/**
 * Below the screens: the plugin's container with its modules on the stand-in Japan
 * taxi server. The call home names the rider's position and checks it is served; the place search
 * picks the destination; the journey is estimated; the booking is paid with the card last used for
 * the vertical; dispatching hears of the taxi by push, and driving follows the ride to its end.
 * Cancel (its rules and reasons), the charge's coupons and the history of ended rides are covered too.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.kakao.t.Application::class)
class JapanTaxiBookingTest {

    private val koin get() = JapanTaxiKoinContext.koin
    private var restoreLocation: () -> Unit = {}

    @Before
    fun setUp() {
        StubServer.start()
        val context = ApplicationProvider.getApplicationContext<com.kakao.t.Application>()
        val host = KoinManager.getKoin()
        // What the host hands the plugin (its ApiProvider's services), then the plugin's own modules.
        JapanTaxiKoinContext.modules(listOf(
            module {
                single<Retrofit> {
                    Retrofit.Builder().baseUrl(context.stage.gatewayUrl + "/").client(OkHttpClient())
                        .addConverterFactory(GsonConverterFactory.create(host.get<Gson>())).build()
                }
                single<SharedPreferences> { context.getSharedPreferences("japantaxi", Context.MODE_PRIVATE) }
                single<LocationPicker> { host.get() }
                single<LastPaymentMethodCache> { host.get() }
            },
            dataMapperModule, domainMapperModule, presentationMapperModule,
            apiServiceModule, dataSourceModule, repositoryModule, viewModelModule, activeBookingModule, pushModule
        ))
        koin.get<ActiveBookingStore>().bookingId = null
    }

    @After
    fun tearDown() {
        restoreLocation()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** From the rider's position to a taxi assigned, on its way, and the ride to its end. */
    @Test
    fun callHomeBooksTheRideThatDispatchingAndDrivingFollowToItsEnd() {
        standAt(Location(35.6813, 139.7670))
        payWithCard()

        val call = koin.get<CallViewModel>()
        call.clearPast()
        call.onResume()
        val origin = waitFor { (call.origin.value as? Resource.Success)?.data }
        assertEquals("Tokyo Station", origin.name)
        assertEquals(Place.Source.CURRENT, origin.source)
        assertEquals(Resource.Success(false), waitFor { call.serviceNotAvailable.value as? Resource.Success })
        assertEquals(origin, call.assignedLocation.value)
        // The station's exits, from its area's policy, are where a taxi can wait.
        assertEquals(listOf("Marunouchi North Exit", "Yaesu Central Exit"), waitFor { call.gates.value }.map { it.name })

        // The destination search finds the tower; picked, it is the ride's drop-off, and back on
        // the home the ride is set.
        val placeSearch = koin.get<PlaceViewModel> { parametersOf(SavedStateHandle(mapOf("destination" to true))) }
        placeSearch.search("tower")
        val found = waitFor { placeSearch.placeLists.value?.takeIf { it.first == "tower" }?.second }
        assertEquals(listOf("Tokyo Tower"), found.map { it.name })
        placeSearch.checkPlace(found.single())
        val (picked, known) = waitFor { (placeSearch.checkPlace.value as? Resource.Success)?.data }
        assertTrue(known)
        placeSearch.select(picked)
        assertEquals(Unit, placeSearch.done.value)
        val bookings = koin.get<BookingRepository>()
        assertEquals("Tokyo Tower", bookings.dropOff!!.name)
        // The next destination search lists it among the places picked before.
        val next = koin.get<PlaceViewModel> { parametersOf(SavedStateHandle(mapOf("destination" to true))) }
        assertEquals(Pair("", listOf("Tokyo Tower")), next.placeLists.value!!.let { it.first to it.second.map { p -> p.name } })
        call.onResume()
        assertEquals(Unit, call.journeySet.value)

        // The pickup's fine adjustment: a pin moved a few steps along is kept as the pickup.
        val adjust = koin.get<AdjustViewModel>()
        assertEquals(origin.point to bookings.dropOff!!.point, adjust.endpoints.value)
        assertEquals(2, waitFor { adjust.gates.value }.size)
        adjust.lastPoint = Point(origin.point.latitude + 0.0003, origin.point.longitude)
        adjust.available()
        assertEquals(null, adjust.warnBoundary.value)
        adjust.confirm()
        assertEquals(Point(origin.point.latitude + 0.0003, origin.point.longitude), bookings.pickup!!.point)

        // The journey screen: the server's estimate between the two places.
        val journeyScreen = koin.get<JourneyViewModel>()
        assertEquals("Tokyo Tower", journeyScreen.placesLoaded.value!!.second.name)
        val journey = waitFor { (journeyScreen.journeyLoaded.value as? Resource.Success)?.data }
        assertEquals("Tokyo Station", journey.pickupName)
        assertEquals(420L..420L, journey.callFare)
        assertTrue(journey.journeyFare.toString(), journey.journeyFare.first in 1000..journey.journeyFare.last)
        assertTrue(journey.distance.toString(), journey.distance in 2500..4000)
        assertEquals(2, journey.path.size)
        assertEquals("JPY", journey.currency.code)
        journeyScreen.call()
        assertEquals(Unit, journeyScreen.showRoamingCharge.value)

        // The charge sheet: the call fee the app charges for the pickup's area.
        val charge = koin.get<ChargeViewModel>()
        val policy = waitFor { charge.policy.value }
        assertEquals(420L, policy.roamingFee)
        assertEquals("JPY", policy.currency.code)

        val booking = koin.get<BookingViewModel>()
        booking.tryBooking(null)
        val srl = waitFor { (booking.triedBooking.value as? Resource.Success)?.data }
        assertEquals(srl, koin.get<ActiveBookingStore>().bookingId)
        assertEquals("TryRequest", JapanTaxiRoutes.status(srl))

        val dispatching = koin.get<DispatchingViewModel>()
        assertEquals(StatusModel.DISPATCHING, waitForDispatch(dispatching).status)

        // The taxi company takes the call; its push reaches dispatching through the plugin's push handler.
        dispatching.changedStatus.observeForever {}
        JapanTaxiRoutes.assign(srl)
        PushMessageHandler(ApplicationProvider.getApplicationContext()).receiveMessage(JapanTaxiRoutes.statusPush(srl))
        assertEquals(StatusModel.DISPATCHED, waitFor { (dispatching.changedStatus.value as? Resource.Success)?.data })
        dispatching.refreshBooking()
        assertEquals(StatusModel.DISPATCHED, waitForDispatch(dispatching).status)
        assertEquals("Nihon Kotsu", runBlocking { bookings.getBooking(srl) }.car!!.companyName)

        // The driving screen follows the taxi to the pickup and the ride to its end, which the rider confirms.
        JapanTaxiRoutes.drive(srl)
        val driving = koin.get<DrivingViewModel>()
        val onTheWay = waitFor { driving.boundDriving.value?.takeIf { it.status == StatusModel.WAITING_DRIVER } }
        assertEquals("Nihon Kotsu", onTheWay.car!!.companyName)
        assertEquals(onTheWay, driving.boundDriving.value)
        JapanTaxiRoutes.drive(srl)
        JapanTaxiRoutes.drive(srl)
        driving.refreshDrivingData()
        waitFor { driving.boundDriving.value?.takeIf { it.status == StatusModel.RIDING } }
        driving.completeDriving()
        assertEquals(StatusModel.COMPLETED, waitFor { (driving.completed.value as? Resource.Success)?.data }.status)
        assertEquals("Completed", JapanTaxiRoutes.status(srl))
        booking.finishCurrentBooking()
    }

    /** The rider can't end a ride the taxi hasn't started; the server keeps it waiting. */
    @Test
    fun rideNotOnBoardCannotBeEndedByTheRider() {
        val srl = book()
        JapanTaxiRoutes.assign(srl)
        val driving = koin.get<DrivingViewModel>()
        waitFor { driving.boundDriving.value }
        driving.completeDriving()
        val error = waitFor { (driving.completed.value as? Resource.Error)?.throwable }
        assertTrue(error.toString(), error is VerticalException.NotChangeableStatusException)
        assertEquals("Request", JapanTaxiRoutes.status(srl))
        assertEquals(StatusModel.DISPATCHED, driving.boundDriving.value!!.status)

        runBlocking { koin.get<BookingRepository>().cancelBooking(srl) }
        koin.get<BookingViewModel>().finishCurrentBooking()
    }

    /** An origin picked far from where the rider stands is set only once confirmed. */
    @Test
    fun farOriginIsConfirmedBeforeItIsSet() {
        standAt(Location(35.6813, 139.7670))
        val bookings = koin.get<BookingRepository>().apply { pickup = null }
        val originSearch = koin.get<PlaceViewModel> { parametersOf(SavedStateHandle(mapOf("destination" to false))) }
        originSearch.search("osaka")
        val osaka = waitFor { originSearch.placeLists.value?.takeIf { it.first == "osaka" }?.second?.firstOrNull() }
        originSearch.select(osaka)
        assertEquals(osaka, waitFor { (originSearch.checkDistance.value as? Resource.Success)?.data })
        assertEquals(null, bookings.pickup)
        assertEquals(null, originSearch.done.value)
        originSearch.select(osaka, far = true)
        assertEquals(Unit, originSearch.done.value)
        assertEquals("Osaka Station", bookings.pickup!!.name)
    }

    /**
     * The pickup pin can't leave the area around the place picked: moved too far, it goes
     * back and the rider is told; back from the adjustment, the destination is picked again.
     */
    @Test
    fun adjustedPickupStaysNearThePlacePicked() {
        chooseRide()
        val bookings = koin.get<BookingRepository>()
        val station = bookings.pickup!!
        val adjust = koin.get<AdjustViewModel>()
        adjust.lastPoint = Point(station.point.latitude + 0.005, station.point.longitude)
        adjust.available()
        assertEquals(true, adjust.warnBoundary.value)
        assertEquals(station.point, adjust.lastPoint)
        adjust.confirm()
        assertEquals(station, bookings.pickup)
        adjust.cancel()
        assertEquals(null, bookings.dropOff)
    }

    /**
     * No taxi takes the request; dispatching shows it failed, and calling again places a
     * new request for the same ride, which becomes the active booking (a second retry is refused).
     */
    @Test
    fun callNoTaxiTookIsPlacedAgain() {
        val first = book()
        JapanTaxiRoutes.noDriver(first)
        val dispatching = koin.get<DispatchingViewModel>()
        assertEquals(StatusModel.DISPATCH_FAILED, waitForDispatch(dispatching).status)

        val booking = koin.get<BookingViewModel>()
        booking.retryBooking()
        val second = waitFor { (booking.retriedBooking.value as? Resource.Success)?.data }
        assertTrue(second > first)
        assertEquals(second, koin.get<ActiveBookingStore>().bookingId)
        assertEquals("TryRequest", JapanTaxiRoutes.status(second))
        assertEquals("Tokyo Tower", runBlocking { koin.get<BookingRepository>().getBooking(second) }.startEndPlace.dropOff.name)

        koin.get<ActiveBookingStore>().bookingId = first
        booking.retryBooking()
        assertTrue(waitFor { (booking.retriedBooking.value as? Resource.Error)?.throwable } is DomainException)
        runBlocking { koin.get<BookingRepository>().cancelBooking(second) }
        booking.finishCurrentBooking()
    }

    /**
     * The destination picked on the map: the place under the resting pin, named by the
     * server; a pin that moved on before the pick is confirmed first.
     */
    @Test
    fun destinationPickedOnTheMap() {
        chooseRide()
        val bookings = koin.get<BookingRepository>().apply { dropOff = null }
        val picker = koin.get<PickerViewModel> {
            parametersOf(SavedStateHandle(mapOf("destination" to true, "center" to doubleArrayOf(35.6586, 139.7454))))
        }
        assertEquals(Point(35.6586, 139.7454), picker.selectedLocation.value)
        picker.centerMoved(Point(35.6586, 139.7454))
        val tower = waitFor { (picker.place.value as? Resource.Success)?.data }
        assertEquals("Tokyo Tower", tower.name)
        picker.setPlace(tower)

        picker.centerMoved(Point(35.6600, 139.7454))
        picker.submit()
        assertEquals(Unit, picker.checkChanged.value)
        assertEquals(null, bookings.dropOff)
        picker.submit(ignoreChecks = true)
        assertEquals(Unit, picker.done.value)
        assertEquals("Tokyo Tower", bookings.dropOff!!.name)
        waitFor { picker.place.value as? Resource.Success }
    }

    /**
     * The rider's sentence in Japanese for the driver, kept as a quick phrase; a sentence
     * the translator can't translate fails.
     */
    @Test
    fun translationShowsTheSentenceInJapaneseAndKeepsIt() {
        val screen = koin.get<TranslationViewModel>()
        assertEquals(Resource.Success(emptyList<String>()), screen.quick.value)
        screen.translate("Please stop here.")
        val translation = waitFor { (screen.translation.value as? Resource.Success)?.data }
        assertEquals("ここで止めてください", translation.translated)
        screen.saveTranslation(translation)
        assertEquals(Resource.Success(listOf("Please stop here.")), koin.get<TranslationViewModel>().quick.value)

        screen.translate("Where is the nearest ramen shop")
        waitFor { screen.translation.value as? Resource.Error }
    }

    /** A position outside the served areas is named by its coordinates and marked unserved. */
    @Test
    fun originOutsideTheServedAreasIsNotServed() {
        standAt(Location(37.5665, 126.9780))
        val call = koin.get<CallViewModel>()
        call.clearPast()
        call.onResume()
        val origin = waitFor { (call.origin.value as? Resource.Success)?.data }
        assertEquals(Place.Status.NOT_FOUND, origin.status)
        assertEquals(Resource.Success(true), waitFor { call.serviceNotAvailable.value as? Resource.Success })
        assertEquals(emptyList<String>(), waitFor { call.gates.value }.map { it.name })
    }

    /** The rider cancels while a taxi is looked for; the booking ends cancelled by the rider. */
    @Test
    fun cancelWhileDispatchingStopsTheBooking() {
        val srl = book()
        val dispatching = koin.get<DispatchingViewModel>()
        waitForDispatch(dispatching)

        dispatching.cancelBooking()
        val canceled = waitFor { (dispatching.cancel.value as? Resource.Success)?.data }
        assertEquals(StatusModel.CANCELED, canceled.status)
        assertEquals(CanceledByModel.RIDER, canceled.canceled!!.canceledBy)
        assertEquals("Canceled", JapanTaxiRoutes.status(srl))
        dispatching.finishCurrentDispatching()
        assertEquals(null, koin.get<ActiveBookingStore>().bookingId)
    }

    /** A ride on board can't be cancelled; the server keeps it and the screen hears why. */
    @Test
    fun rideOnBoardCannotBeCancelled() {
        val srl = book()
        JapanTaxiRoutes.assign(srl)
        repeat(3) { JapanTaxiRoutes.drive(srl) }
        assertEquals("OnBoard", JapanTaxiRoutes.status(srl))

        val dispatching = koin.get<DispatchingViewModel>()
        waitForDispatch(dispatching)
        dispatching.cancelBooking()
        val error = waitFor { dispatching.cancelError.value }
        assertTrue(error.toString(), error is VerticalException.NotChangeableStatusException)
        assertTrue(dispatching.cancel.value is Resource.Error)
        assertEquals("OnBoard", JapanTaxiRoutes.status(srl))
        assertFalse(koin.get<ActiveBookingStore>().bookingId == null)

        // The ride goes on to its end.
        JapanTaxiRoutes.drive(srl)
        koin.get<ActiveBookingStore>().bookingId = null
    }

    /**
     * The history lists ended rides newest first with what the app charged (the call fee of
     * a ride done, nothing for one cancelled before a taxi came); a page goes on after the last
     * ride shown, and a ride deleted leaves the list.
     */
    @Test
    fun historyListsEndedRidesWithTheirCharge() {
        val done = book()
        JapanTaxiRoutes.assign(done)
        repeat(4) { JapanTaxiRoutes.drive(done) }
        assertEquals("Completed", JapanTaxiRoutes.status(done))
        koin.get<BookingViewModel>().finishCurrentBooking()
        val canceled = book()
        runBlocking { koin.get<BookingRepository>().cancelBooking(canceled) }
        koin.get<BookingViewModel>().finishCurrentBooking()

        val history = koin.get<HistoryViewModel>()
        history.loadHistories(null)
        val list = waitFor { (history.historyData.value as? Resource.Success)?.data }
        assertEquals(canceled, list[0].bookingId)
        assertEquals(Status.CANCELED, list[0].status)
        assertEquals(PaymentStatus.CANCELLED, list[0].paymentOrder.status)
        val ride = list[1]
        assertEquals(done, ride.bookingId)
        assertEquals(Status.COMPLETED, ride.status)
        assertEquals(PaymentStatus.COMPLETED, ride.paymentOrder.status)
        assertEquals(420, ride.paymentOrder.amount)
        assertEquals("Tokyo Tower", ride.dropoff.searchKeyword)

        history.loadHistories(canceled)
        assertEquals(done, waitFor { (history.historyData.value as? Resource.Success)?.data }.first().bookingId)

        history.deleteHistory(ride)
        assertEquals(ride, waitFor { (history.historyDeleteData.value as? Resource.Success)?.data })
        history.loadHistories(null)
        assertFalse(waitFor { (history.historyData.value as? Resource.Success)?.data }.any { it.bookingId == done })
    }

    /**
     * The cancel screen: a taxi on its way, cancelling is free for the policy's first
     * minutes and costs its fee after; the rider picks a reason among the area's, and the booking
     * ends cancelled for it, charged nothing.
     */
    @Test
    fun cancelConfirmShowsTheRulesAndCancelsForTheReasonPicked() {
        val srl = book()
        JapanTaxiRoutes.assign(srl)

        val confirm = koin.get<CancelConfirmViewModel>()
        assertEquals(StatusModel.DISPATCHED, waitFor { (confirm.status.value as? Resource.Success)?.data })
        val cancellation = waitFor { (confirm.cancellation.value as? Resource.Success)?.data }
        assertEquals(180L, cancellation.penaltySec)
        assertEquals(500L, cancellation.penaltyFee)
        assertEquals("JPY", cancellation.currency!!.code)

        val reasonChoice = koin.get<CancelReasonViewModel>()
        val reasons = waitFor { (reasonChoice.reasons.value as? Resource.Success)?.data }
        assertEquals(listOf("The taxi is taking too long", "I changed my plans", "Other"), reasons.map { it.title })
        assertEquals(CancelReasonModel.Type.TYPING, reasons.last().reasonType)

        confirm.cancelBooking(reasons[1].reasonId to null)
        assertEquals(StatusModel.CANCELED, waitFor { (confirm.cancel.value as? Resource.Success)?.data })
        val canceled = runBlocking { koin.get<BookingRepository>().getBooking(srl) }.canceled!!
        assertEquals("I changed my plans", canceled.reason)
        assertEquals(Status.DISPATCHED, canceled.preStatus)
        koin.get<BookingViewModel>().finishCurrentBooking()

        val history = koin.get<HistoryViewModel>().apply { loadHistories(null) }
        val ended = waitFor { (history.historyData.value as? Resource.Success)?.data }.first { it.bookingId == srl }
        assertEquals(0, ended.paymentOrder.amount)
    }

    /**
     * Coupons: a code the service never issued is refused with the server's words; an issued
     * code becomes the rider's coupon, taking its discount off the call fee; booked with it, the ride
     * is charged the rest and the coupon is used up.
     */
    @Test
    fun couponTakesItsDiscountOffTheCallFee() {
        JapanTaxiRoutes.issueCoupon("TOKYO100", "Welcome to Tokyo", "AMOUNT", 100, 0, 0)
        payWithCard()
        chooseRide()
        val coupons = koin.get<CouponViewModel>()
        waitFor { coupons.coupon.value as? Resource.Success }

        coupons.addCoupon("NOPE")
        val refused = waitFor { (coupons.added.value as? Resource.Error)?.throwable }
        assertTrue(refused.toString(), refused is CouponException.InvalidCouponException)
        assertEquals("This coupon code is not valid.", refused.message)

        coupons.addCoupon("tokyo100")
        waitFor { coupons.added.value as? Resource.Success }
        coupons.refreshCoupon()
        val welcome = waitFor { (coupons.coupon.value as? Resource.Success)?.data }.last()
        assertEquals("Welcome to Tokyo", welcome.couponName)
        assertTrue(welcome.available)
        assertEquals(100, welcome.discountAmount)
        assertEquals(320, welcome.payAmount)

        coupons.selectedCoupon = welcome
        val booking = koin.get<BookingViewModel>()
        booking.tryBooking(coupons.selectedCoupon?.id?.toString())
        val srl = waitFor { (booking.triedBooking.value as? Resource.Success)?.data }
        JapanTaxiRoutes.assign(srl)
        repeat(4) { JapanTaxiRoutes.drive(srl) }
        booking.finishCurrentBooking()

        val history = koin.get<HistoryViewModel>().apply { loadHistories(null) }
        val ride = waitFor { (history.historyData.value as? Resource.Success)?.data }.first { it.bookingId == srl }
        assertEquals(320, ride.paymentOrder.amount)
        assertEquals(100, ride.paymentOrder.payments.single().discountAmount)

        coupons.refreshCoupon()
        assertFalse(waitFor { (coupons.coupon.value as? Resource.Success)?.data }.last().available)
        coupons.addCoupon("TOKYO100")
        assertTrue(waitFor { (coupons.added.value as? Resource.Error)?.throwable } is CouponException.InvalidCouponException)
    }

    /** The ride from Tokyo Station to Tokyo Tower, as the call home and the place search set it. */
    private fun chooseRide() {
        val bookings = koin.get<BookingRepository>()
        runBlocking {
            val places = koin.get<PlaceRepository>()
            bookings.pickup = places.getPlace(Point(35.6812, 139.7671), Place.Source.SEARCH)
            bookings.dropOff = places.getPlace(Point(35.6586, 139.7454), Place.Source.SEARCH)
        }
    }

    /** A ride from Tokyo Station to Tokyo Tower booked with the rider's card; answers its id. */
    private fun book(): Long {
        payWithCard()
        chooseRide()
        val booking = koin.get<BookingViewModel>()
        booking.tryBooking(null)
        return waitFor { (booking.triedBooking.value as? Resource.Success)?.data }
    }

    /** The rider's card in the pay app (linked once in this JVM) is the vertical's last used card. */
    private fun payWithCard() {
        val host = KoinManager.getKoin()
        val payments = host.get<PaymentService>()
        fun card() = runBlocking { payments.apply { invalidateCache() }.getPaymentProviders("JAPAN_TAXI", arrayOf(PaymentMethodType2.CARD)) }
            .providers[PaymentMethodType2.CARD]?.methods?.firstOrNull { it.name.toString() == "Japan Card 5555" }
        val card = card() ?: PaymentRoutes.linkCard("Japan Card", "5555").let { card()!! }
        host.get<LastPaymentMethodCache>().setLastUsedPaymentMethod("JAPAN_TAXI", card.id)
    }

    private fun waitForDispatch(viewModel: DispatchingViewModel) = waitFor { (viewModel.dispatch.value as? Resource.Success)?.data }

    /** The device stands at [here]: the host's location picker reads it (the fused client needs Play services). */
    private fun standAt(here: Location) {
        val picker = koin.get<LocationPicker>()
        val field = picker.javaClass.getDeclaredField("locationProvider").apply { isAccessible = true }
        val deviceLocation = field.get(picker)
        field.set(picker, object : LocationFlowSource {
            override val lastLocation: Maybe<Location?> = Maybe.just(here)
            override val location: Single<Location?> = Single.just(here)
            override val locationUpdates: Flowable<Location?> = Flowable.just(here)
            override fun isAvailable(): Single<Boolean?> = Single.just(true)
            override val isMockLocationProvider: Single<Boolean?> = Single.just(false)
            override fun resolveAvailability(): Completable = Completable.complete()
        })
        restoreLocation = { field.set(picker, deviceLocation) }
    }

    private fun <T : Any> waitFor(value: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }
}
