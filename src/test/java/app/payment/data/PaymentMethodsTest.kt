/*
 * Exercises the payment module's PaymentInfoProvider and PaymentService against the stub server's
 * billing routes. Each koin() call starts the stub server and builds an isolated Koin application
 * from PaymentModule plus test bindings: a Retrofit client on the gateway URL, a BuildInfo and an
 * analytics adapter that does nothing. Because every call builds a new container, each test works
 * with its own instances. manageCardsAndPayPal clears all cards first and calls invalidateCache
 * before every read, so each listing reflects the server's changes.
 */
package app.payment.data

import analytics2.AnalyticsAdapter
import androidx.test.core.app.ApplicationProvider
import app.location5.BuildInfo
import app.paymentmethod.repository.FeatureSupport
import app.paymentmethod.repository.PaymentInfoProvider
import app.paymentmethod.repository.PaymentService
import com.kakao.t.Application
import java.lang.reflect.Proxy
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import payment.di.PaymentModule
import payment.tpoint.MethodPicker
import payment4.Coupon2
import payment4.PaymentProviders.PaymentMethodType2
import payment4.PaymentProviders.PaymentProvider.ProviderStatus
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.PaymentRoutes
import stubserver.StubServer

/** Payment methods through the payment module's PaymentService against the billing stand-in: list, link PayPal, rename, delete. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentMethodsTest {

    private fun koin(): Koin {
        StubServer.start()
        val gateway = ApplicationProvider.getApplicationContext<Application>().stage.gatewayUrl + "/"
        // koinApplication creates a container without registering it globally, so it does not
        // collide with the application's own Koin.
        return koinApplication {
            modules(PaymentModule.module, module {
                single<Retrofit> { Retrofit.Builder().baseUrl(gateway).addConverterFactory(GsonConverterFactory.create()).build() }
                single { BuildInfo(false, false, true, "1", "1", false) }
                single<AnalyticsAdapter> {
                    // A dynamic proxy answers every analytics call with null, so tracking does
                    // nothing during the test.
                    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AnalyticsAdapter::class.java)) { _, _, _ -> null } as AnalyticsAdapter
                }
            })
        }.koin
    }

    private fun service(): PaymentService = koin().get()

    /** A caller that asks for no coupon gets none, even with a usable coupon at hand. */
    @Test
    fun noCouponWhenTheCallerAsksForNone() = runBlocking {
        // The coupon expires 86,400 seconds (one day) after the run time, so it is still usable.
        val coupon = Coupon2("C1", "1,000 won off", true, "", Coupon2.Discount.AmountDiscount(1000), Instant.now().plusSeconds(86_400))
        // The empty method picker and preferUseCoupon = false set up the case under test: a valid
        // coupon is supplied, but none should be applied.
        val info = koin().get<PaymentInfoProvider>().getInitialPaymentInfo(
            productCode = "TAXI",
            paymentMethodPickStrategy = MethodPicker.EmptyPicker,
            pointSupport = FeatureSupport.NotSupport,
            couponSupport = FeatureSupport.Support,
            coupons = listOf(coupon),
            permittedPaymentProviders = arrayOf(PaymentMethodType2.CARD),
            extraPaymentMethods = emptyList(),
            preferUseCoupon = false,
        )
        assertNull(info.coupon)
    }

    @Test
    fun manageCardsAndPayPal() = runBlocking {
        val service = service()
        val types = arrayOf(PaymentMethodType2.CARD, PaymentMethodType2.PAYPAL)
        // The member starts with one card (other tests link and remove theirs).
        service.getPaymentProviders("TAXI", types).providers[PaymentMethodType2.CARD]!!.methods.forEach { service.deleteCard("CARD", it.id) }
        PaymentRoutes.linkCard("Taxi Card", "8888")
        // Without invalidating the cache, the next listing could be served from the cache and miss
        // the newly linked card.
        service.invalidateCache()
        val before = service.getPaymentProviders("TAXI", types)
        assertEquals(ProviderStatus.UNLINKED, before.providers[PaymentMethodType2.PAYPAL]!!.status)
        // single() fails unless exactly one card is listed.
        val card = before.providers[PaymentMethodType2.CARD]!!.methods.single()

        // The value passed to registerPaypal is derived from a freshly fetched client token, so
        // the fetch must come first.
        service.registerPaypal(service.getPaypalClientToken().reversed())
        service.updateCardNickname("CARD", card.id, "Work card")
        service.invalidateCache()
        val linked = service.getPaymentProviders("TAXI", types)
        assertEquals(ProviderStatus.LINKED, linked.providers[PaymentMethodType2.PAYPAL]!!.status)
        assertEquals("Work card", linked.providers[PaymentMethodType2.CARD]!!.methods.single().name.toString())

        service.closePaypal()
        service.deleteCard("CARD", card.id)
        service.invalidateCache()
        val after = service.getPaymentProviders("TAXI", types)
        assertEquals(ProviderStatus.UNLINKED, after.providers[PaymentMethodType2.PAYPAL]!!.status)
        // With its only card deleted, the card provider reports UNLINKED, the same status as
        // PayPal after closing.
        assertEquals(ProviderStatus.UNLINKED, after.providers[PaymentMethodType2.CARD]!!.status)
    }
}
