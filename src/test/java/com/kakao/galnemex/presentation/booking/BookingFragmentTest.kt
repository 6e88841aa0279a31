package com.kakao.galnemex.presentation.booking

import analytics2.AnalyticsAdapter
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import app.api6.AppNavigator
import app.booking.model2.BoardingInfo
import app.booking.model2.RequestBookingVo
import app.di21.repositoryModule
import app.galnemex.push.RoamingRepository
import app.koin.KoinManager
import app.location5.LocationFlowSource
import app.main.MainArgs
import app.main.MainViewModel
import app.model3.Destination
import app.model3.Location2
import app.model3.ZoneType
import app.prefs2.CountrySettings
import app.roaming.api.RoamingApi
import app.usecase6.BookingSrlUpdater
import app.usecase6.CreateRoamingBooking
import app.usecase6.DeepLinkBookingUseCase
import app.usecase6.FlightExtensionUpdater
import app.usecase6.GetBookingDetailUseCase
import app.usecase6.GetRoamingEstimates
import app.usecase6.GetSavedData
import app.usecase6.RoamingSetup
import app.util.StringProvider
import booking.session.BookingSessionState
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import com.google.gson.Gson
import com.kakao.t.library.contactchooserdialog.model.Contact
import com.kakao.t.library.core.model.Location
import com.kakao.t.platform_v2.ComposeTree
import com.kakao.t.presentation.home.info.AccountHost
import com.kakao.taxi.R
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import koin.setup.KoinHolder
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import payment4.PaymentProviders
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.time.Duration
import java.time.ZonedDateTime

/**
 * Job 66's booking screen: reopened with a booking (as the plugin's onActiveCall opens the main
 * screen), it shows the booking the stand-in roaming server keeps and routes its cancel button to
 * the cancellation screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.kakao.t.Application::class)
class BookingFragmentTest {

    /** Plays the main screen's part: started with its arguments, it holds the view model the booking screen routes through. */
    class Host : FragmentActivity(), MavericksView {
        val main: MainViewModel by viewModel()
        override fun invalidate() {}
    }

    @Test
    fun bookingScreenShowsTheBookingAndOpensItsCancellation() {
        AccountHost.logIn("gtrip-rider")
        val global = KoinManager.getKoin()
        val context = global.get<android.content.Context>()
        // The plugin's graph, with the rider standing at Guam airport.
        KoinHolder.startGalneMexKoin(listOf(repositoryModule, module {
            single<RoamingApi> {
                Retrofit.Builder().baseUrl(context.let { (it as com.kakao.t.Application).stage.gatewayUrl } + "/")
                    .client(OkHttpClient()).addConverterFactory(GsonConverterFactory.create(global.get<Gson>())).build()
                    .create(RoamingApi::class.java)
            }
            single<CountrySettings> { global.get() }
            single<StringProvider> { global.get() }
            single<AnalyticsAdapter> { global.get() }
            single<AppNavigator> { global.get() }
            single<LocationFlowSource> { at(Location(13.4834, 144.7960)) }
            factory { GetSavedData(get()) }
            factory { RoamingSetup(get(), get(), get()) }
            factory { BookingSrlUpdater(get()) }
            factory { DeepLinkBookingUseCase(get(), get()) }
            factory { GetBookingDetailUseCase(get(), get()) }
            factory { FlightExtensionUpdater(get(), get()) }
        }))
        val koin = KoinHolder.koinInstance.koin
        // Animations off, as on a test device: the progress animation shows its last frame instead of asking for frames without end.
        Settings.Global.putFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val srl = book(koin.get(), koin.get())

        val intent = android.content.Intent(context, Host::class.java).putExtra("mavericks:arg", MainArgs(srl, null, null, null))
        val controller = Robolectric.buildActivity(Host::class.java, intent).setup()
        val host = controller.get()
        waitFor { withState(host.main) { it.savedInstanceData is Success } }
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, BookingFragment.newInstance()).commitNow()

        // The booking as the server keeps it: still requested (its title), so it can be cancelled.
        val cancel = context.getString(R.string.galnemex_booking_cancel)
        waitFor { ComposeTree.texts(host).flatten().contains(cancel) }
        val texts = ComposeTree.texts(host).flatten()
        assertTrue(texts.toString(), context.getString(R.string.galnemex_booking_title) in texts)

        ComposeTree.click(host, cancel)
        waitFor { withState(host.main) { it.path is Success } }
        assertEquals(Destination.BookingCancellation2, withState(host.main) { it.path() })
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A transfer from the airport for two, booked the way the map screen books it. */
    private fun book(repository: RoamingRepository, session: BookingSessionState): Long = runBlocking {
        RoamingSetup(session, repository, at(Location(13.4834, 144.7960))).invoke(null)
        val pickUp = Location2("Guam Airport", 13.4834, 144.7960, "Tamuning", "p1", zoneType = ZoneType.AIRPORT)
        val dropOff = Location2("Tumon Bay", 13.5150, 144.8030, "Tumon", "p2")
        val trip = BoardingInfo(pickUp = pickUp, dropOff = dropOff, boardingDateTime = ZonedDateTime.now().plusDays(3), adultCount = 2)
        val estimate = GetRoamingEstimates(repository, session).invoke(trip, "GU").first()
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
                contact = Contact.Myself,
            )
        ).srl
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun at(here: Location) = object : LocationFlowSource {
        override val lastLocation: Maybe<Location?> = Maybe.just(here)
        override val location: Single<Location?> = Single.just(here)
        override val locationUpdates: Flowable<Location?> = Flowable.just(here)
        override fun isAvailable(): Single<Boolean?> = Single.just(true)
        override val isMockLocationProvider: Single<Boolean?> = Single.just(false)
        override fun resolveAvailability(): Completable = Completable.complete()
    }
}
