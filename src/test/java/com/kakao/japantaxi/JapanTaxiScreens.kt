package com.kakao.japantaxi

import analytics2.AnalyticsAdapter
import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.api6.AppNavigator
import app.api6.LocationPicker
import app.koin.KoinManager
import app.paymentmethod.repository.PaymentService
import com.kakao.japantaxi.core.repository.BookingRepository
import com.kakao.japantaxi.core.repository.PlaceRepository
import com.kakao.japantaxi.domain.model.Place
import com.kakao.japantaxi.domain.model.Point
import com.kakao.japantaxi.extension.Resource
import com.kakao.japantaxi.viewmodel.BookingViewModel
import kotlinx.coroutines.runBlocking
import payment4.PaymentProviders.PaymentMethodType2
import stubserver.PaymentRoutes
import app.paymentmethod.repository.LastPaymentMethodCache
import com.google.gson.Gson
import com.kakao.japantaxi.core.dataSourceModule
import com.kakao.japantaxi.core.network.api.apiServiceModule
import com.kakao.japantaxi.core.repository.repositoryModule
import com.kakao.japantaxi.data.model.mapper.dataMapperModule
import com.kakao.japantaxi.domain.model.mapper.domainMapperModule
import com.kakao.japantaxi.feature.booking.activeBookingModule
import com.kakao.japantaxi.feature.push.pushModule
import com.kakao.japantaxi.feature.viewModelModule
import com.kakao.japantaxi.plugin.JapanTaxiKoinContext
import com.kakao.japantaxi.plugin.homeModule
import com.kakao.japantaxi.presentation.model.mapper.presentationMapperModule
import com.kakao.t.platform_v2.ScreenHost
import okhttp3.OkHttpClient
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer

/**
 * The plugin's container for its screens' tests, as its onCreate starts it (what the host hands
 * the plugin, then the plugin's own modules), on the stand-in Japan taxi server, with the
 * plugin's preferences emptied, and the host's screens' essentials as [ScreenHost] gives them.
 */
object JapanTaxiScreens {
    /**
     * Each test calls this first. The host container is read only after `ScreenHost.start` has
     * run.
     */
    fun start() {
        StubServer.start()
        val context = ApplicationProvider.getApplicationContext<com.kakao.t.Application>()
        // Granted permissions, no pending restart, the host's analytics kept in memory.
        ScreenHost.start(context)
        val host = KoinManager.getKoin()
        JapanTaxiKoinContext.modules(listOf(
            module {
                single<Retrofit> {
                    Retrofit.Builder().baseUrl(context.stage.gatewayUrl + "/").client(OkHttpClient())
                        .addConverterFactory(GsonConverterFactory.create(host.get<Gson>())).build()
                }
                // A single instance, so the clear below empties the same preferences the screens
                // later read.
                single<SharedPreferences> { context.getSharedPreferences("japantaxi", Context.MODE_PRIVATE) }
                // Each `single` asks the host container lazily, on first use inside the plugin
                // container, and hands out the host's instance.
                single<LocationPicker> { host.get() }
                single<AppNavigator> { host.get() }
                single<LastPaymentMethodCache> { host.get() }
                single<AnalyticsAdapter> { host.get() }
            },
            dataMapperModule, domainMapperModule, presentationMapperModule,
            apiServiceModule, dataSourceModule, repositoryModule, viewModelModule, activeBookingModule, pushModule, homeModule
        ))
        // `commit` is synchronous, so the preferences are empty before the test's first screen
        // reads them.
        JapanTaxiKoinContext.koin.get<SharedPreferences>().edit().clear().commit()
    }

    /**
     * A ride from Tokyo Station to Tokyo Tower booked as the journey screen books it, paid with the
     * rider's card (linked once in this JVM) as the vertical's last used; answers its id.
     */
    fun bookRide(): Long {
        val host = KoinManager.getKoin()
        val payments = host.get<PaymentService>()
        // The cache is invalidated on each call so that a card linked a moment earlier is listed.
        // The call answers null when no CARD method is named "Japan Card 5555".
        fun card() = runBlocking { payments.apply { invalidateCache() }.getPaymentProviders("JAPAN_TAXI", arrayOf(PaymentMethodType2.CARD)) }
            .providers[PaymentMethodType2.CARD]?.methods?.firstOrNull { it.name.toString() == "Japan Card 5555" }
        // The card is linked only when absent, then looked up again. The `!!` fails the setup if
        // linking did not make it appear.
        val card = card() ?: PaymentRoutes.linkCard("Japan Card", "5555").let { card()!! }
        // Marking the card as the vertical's last used makes the booking pay with it.
        host.get<LastPaymentMethodCache>().setLastUsedPaymentMethod("JAPAN_TAXI", card.id)
        val koin = JapanTaxiKoinContext.koin
        runBlocking {
            val places = koin.get<PlaceRepository>()
            // Both ends are resolved by coordinates through the place repository, as a search
            // result would be.
            koin.get<BookingRepository>().pickup = places.getPlace(Point(35.6812, 139.7671), Place.Source.SEARCH)
            koin.get<BookingRepository>().dropOff = places.getPlace(Point(35.6586, 139.7454), Place.Source.SEARCH)
        }
        val booking = koin.get<BookingViewModel>()
        booking.tryBooking(null)
        // A Loading or error value yields null here, so the wait continues until a Success with
        // the ride id arrives or ten seconds pass.
        return waitFor { (booking.triedBooking.value as? Resource.Success)?.data }
    }

    /**
     * Polls for up to 10 s of real time. It runs pending main-looper work before each check,
     * because network answers posted back to the main thread only land when the looper is idled.
     * It returns the first non-null value; otherwise it throws an `AssertionError`.
     */
    fun <T : Any> waitFor(value: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }
}
