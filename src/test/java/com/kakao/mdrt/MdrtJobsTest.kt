package com.kakao.mdrt

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.api7.AppApiProvider
import app.booking.repository.CardRepository
import app.booking.repository.ReservationRepository
import app.booking.repository.RouteRepository
import app.booking5.WaitingQueueManager
import app.booking7.BookingRequest
import app.booking7.Destination
import app.booking8.BookableStatus
import app.booking8.BookingStatus
import app.booking8.RegisterCardRequest
import app.booking8.SeatInfo
import app.booking8.RegisteredCard
import app.di26.DataSourceModules
import app.di26.KoinManager
import app.di26.RepositoryModules
import app.di26.pluginModule
import app.di26.serviceModule
import app.di26.useCaseModule
import app.di3.ExportProvider
import app.di3.ExportType
import app.di3.ModuleRegistry
import app.usecase7.AuthUseCase
import app.usecase7.CancelReservationUseCase
import app.usecase7.CardDetailUseCase
import app.usecase7.CardListUseCase
import app.usecase7.CompanyListUseCase
import app.usecase7.CountUseCase
import app.usecase7.DeleteCardUseCase
import app.usecase7.JoinWaitingQueueUseCase
import app.usecase7.OccupySeatUseCase
import app.usecase7.ParseQrCodeUriUseCase
import com.airbnb.mvrx.withState
import com.kakao.mdrt.presentation.waiting.WaitingQueueAction
import com.kakao.mdrt.presentation.waiting.WaitingQueueScene
import com.kakao.mdrt.presentation.waiting.WaitingQueueState
import com.kakao.mdrt.presentation.waiting.WaitingQueueViewModel
import java.lang.reflect.Proxy
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import app.jalleto.api.ErrorCode
import app.jalleto.api.isGatewayException
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer
import unnamed.ReservationUseCase

/**
 * Call bus jobs through the plugin's own Koin container (the plugin, data source, repository,
 * service and use case modules MdrtPlugin starts) against the stand-in server; [host] stands for
 * what the host and the plugin's vertical module provide (gateway Retrofit, Json, scope).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.kakao.t.Application::class)
class MdrtJobsTest {

    private val koin get() = KoinManager.koinInstance.koin

    @Before
    fun setUp() {
        StubServer.start()
        if (started) return
        started = true
        ModuleRegistry.init(object : ExportProvider {
            override val module = module { }
            override val exportTypes = emptyList<ExportType>()
        })
        KoinManager.modules(
            listOf(
                pluginModule(apiProvider()), useCaseModule, RepositoryModules.getRepositoryModule(),
                DataSourceModules.getDataSourceModule(), serviceModule, host(),
            )
        )
    }

    /** A seat on a bus between two stops is held and reserved, the reservation is shown, then cancelled. */
    @Test
    fun reserveSeatThenViewAndCancel() = runBlocking {
        val (bus, callId) = reserve(LocalDate.now().plusDays(1))
        val seat = free(bus).first()
        assertFalse(seat in free(bus(bus.operationDate, bus.bookingId)))
        // The gateway refuses the taken seat (an HttpException on this test's Retrofit, a GatewayException on the app's).
        assertThrows(Exception::class.java) { runBlocking { occupy(bus, seat) } }
        val reservation = koin.get<ReservationRepository>().detail(callId)
        assertEquals(BookingStatus.CONFIRMED, reservation.status)
        assertEquals(listOf(seat), reservation.bookingList.single().seatNumbers)
        assertEquals(bus.estimateGetOnTime, reservation.estimateGetOnTime)
        koin.get<CancelReservationUseCase>()(callId, "Change of plan", reservation.bookingList.map { it.bookingId })
        assertEquals(BookingStatus.CANCELED, koin.get<ReservationRepository>().detail(callId).status)
        assertTrue(seat in free(bus(bus.operationDate, bus.bookingId)))
    }

    /**
     * The QR code of the bus at the rider's stop (its code, which the QR holds as ?action=qrcode&id=) lets the
     * rider on; another bus's code fails boarding, and a QR of another action is no boarding code.
     */
    @Test
    fun boardWithQrCode() = runBlocking {
        val (_, callId) = reserve(LocalDate.now())
        val parse = ParseQrCodeUriUseCase(AuthUseCase(koin.get()))
        val code = stubserver.MdrtRoutes.boardingCode(callId)
        try {
            val failed = runCatching { parse("kakaot://mdrt?action=qrcode&id=${code.toLong() + 1}") }.exceptionOrNull()
            assertTrue(failed.toString(), failed!!.isGatewayException(ErrorCode.BOARDING_FAIL))
            assertNull(parse("kakaot://mdrt?action=home&id=$code"))
            assertTrue(parse("kakaot://mdrt?action=qrcode&id=$code")!!.isValidTicket)
            assertEquals(app.booking8.BookingStatus.DRIVING, koin.get<ReservationRepository>().detail(callId).status)
        } finally {
            // The bus drives on to the rider's get-off stop, so the ride is over.
            repeat(2) { stubserver.MdrtRoutes.drive(callId) }
        }
    }

    private fun bus(date: LocalDate, id: String? = null) =
        runBlocking { koin.get<RouteRepository>().bookableBusList(31L, date.toString(), 101L, 103L, 1, 0, 0) }
            .bookableBuses.first { id == null && it.status == BookableStatus.BOOKABLE || it.bookingId == id }

    /** The free seats of the bus's seat map (cells split by '|' and ';'; a taken seat ends in R). */
    private fun free(bus: app.booking8.BookableBus) = bus.remainSeats.split("|", ";").filter { it.isNotEmpty() && it.all(Char::isDigit) }

    private suspend fun occupy(bus: app.booking8.BookableBus, seat: String) =
        koin.get<OccupySeatUseCase>()(bus.type.value, null, listOf(SeatInfo(bus.bookingId, listOf(seat)))).bookingList.single().seatNumbers!!

    /** As the payment screen does: holds the first free seat of the first bookable bus of route 31, then reserves the held seat. */
    private suspend fun reserve(date: LocalDate): Pair<app.booking8.BookableBus, Long> {
        val routes = koin.get<RouteRepository>()
        val bus = bus(date)
        val booking = BookingRequest.SingleBooking(
            routeId = 31L, date = date, bookableBus = bus, seatNumbers = occupy(bus, free(bus).first()),
            getOnBusStop = routes.busStop(31L, 101L), getOffBusStop = routes.busStop(31L, 103L),
        )
        return bus to koin.get<ReservationUseCase>()(booking).callId
    }

    /** A bus payment card is registered, listed, counted, shown and deleted. */
    @Test
    fun registerAndManageCard() = runBlocking {
        val company = koin.get<CompanyListUseCase>()("POST").first()
        val card = koin.get<CardRepository>().register(RegisterCardRequest(company.id, "9410-1234-5678-4321"))
        assertEquals(RegisteredCard.RegisteredCardType.POST, card.type)
        assertTrue(koin.get<CardListUseCase>()().any { it.id == card.id })
        assertEquals(koin.get<CardListUseCase>()().size, koin.get<CountUseCase>()().count)
        assertTrue(koin.get<CardDetailUseCase>()(card.id.toString()).cardNumber.endsWith("4321"))
        koin.get<DeleteCardUseCase>()(card.id.toString())
        assertFalse(koin.get<CardListUseCase>()().any { it.id == card.id })
    }

    /** A rider who finds the booking full waits in line, sees the rank move and goes on to book when let in. */
    @Test
    fun waitInQueueUntilLetIn() {
        val joined = runBlocking { generateSequence { runBlocking { koin.get<JoinWaitingQueueUseCase>()() } }.take(3).last() }
        assertFalse(joined.isJoinPossible)
        val booking = BookingRequest.SingleBooking(routeId = 31L)
        val viewModel = WaitingQueueViewModel(
            WaitingQueueState(), Destination.WaitingQueue(joined.waitingDetail!!.waitingRank, booking), koin.get(), koin.get(),
        )
        waitUntil(viewModel) { it.scene == WaitingQueueScene.WaitingQueue("1") }
        val socket = koin.get<WaitingQueueManager>()
        // The queue server pushes the rank over the socket again and again; the screen shows the latest.
        pushUntil(viewModel, event(joinPossible = false, rank = 1234)) { it.scene == WaitingQueueScene.WaitingQueue("1,234") }
        pushUntil(viewModel, event(joinPossible = true, rank = 0)) { it.action == WaitingQueueAction.ToEnterBoardingInfoScene(booking) }
        viewModel.expireQueue()
        waitUntil(viewModel) { it.action == WaitingQueueAction.PopBackStack }
    }

    private fun pushUntil(viewModel: WaitingQueueViewModel, payload: String, condition: (WaitingQueueState) -> Boolean) =
        waitUntil(viewModel) { koin.get<WaitingQueueManager>().post("WAITING_QUEUE_EVENT", payload); condition(it) }

    /** The view model sets its state on Mavericks' own thread: waits up to 20 s of real time for it. */
    private fun waitUntil(viewModel: WaitingQueueViewModel, condition: (WaitingQueueState) -> Boolean) {
        val end = System.nanoTime() + 20_000_000_000L
        while (System.nanoTime() < end) {
            idle()
            if (condition(withState(viewModel) { it })) return
            Thread.sleep(10)
        }
        throw AssertionError(withState(viewModel) { it }.toString())
    }

    private fun event(joinPossible: Boolean, rank: Int) =
        """{"event_code":"WAITING_QUEUE_EVENT","join_possible":$joinPossible,"waiting_rank":$rank,"body":"","title":""}"""

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    companion object {
        private var started = false

        private fun apiProvider(): AppApiProvider {
            val context = ApplicationProvider.getApplicationContext<Context>()
            return Proxy.newProxyInstance(AppApiProvider::class.java.classLoader, arrayOf(AppApiProvider::class.java)) { _, method, _ ->
                when (method.name) {
                    "getApplicationContext" -> context
                    "hashCode" -> 0
                    else -> throw UnsupportedOperationException(method.name)
                }
            } as AppApiProvider
        }

        private fun host() = module {
            single<Retrofit> {
                val app = ApplicationProvider.getApplicationContext<com.kakao.t.Application>()
                Retrofit.Builder().baseUrl(app.stage.gatewayUrl + "/").client(OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create()).build()
            }
            single { Json { ignoreUnknownKeys = true } }
            single<CoroutineScope> { MainScope() }
        }
    }
}
