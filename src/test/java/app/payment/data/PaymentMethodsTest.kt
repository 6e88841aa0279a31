package app.payment.data

import androidx.test.core.app.ApplicationProvider
import app.paymentmethod.repository.PaymentService
import com.kakao.t.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import payment.di.PaymentModule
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

    private fun service(): PaymentService {
        StubServer.start()
        val gateway = ApplicationProvider.getApplicationContext<Application>().stage.gatewayUrl + "/"
        val koin = koinApplication {
            modules(PaymentModule.module, module {
                single<Retrofit> { Retrofit.Builder().baseUrl(gateway).addConverterFactory(GsonConverterFactory.create()).build() }
            })
        }.koin
        return koin.get()
    }

    @Test
    fun manageCardsAndPayPal() = runBlocking {
        val service = service()
        val types = arrayOf(PaymentMethodType2.CARD, PaymentMethodType2.PAYPAL)
        // The member starts with one card (other tests link and remove theirs).
        service.getPaymentProviders("TAXI", types).providers[PaymentMethodType2.CARD]!!.methods.forEach { service.deleteCard("CARD", it.id) }
        PaymentRoutes.linkCard("Taxi Card", "8888")
        service.invalidateCache()
        val before = service.getPaymentProviders("TAXI", types)
        assertEquals(ProviderStatus.UNLINKED, before.providers[PaymentMethodType2.PAYPAL]!!.status)
        val card = before.providers[PaymentMethodType2.CARD]!!.methods.single()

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
        assertEquals(ProviderStatus.UNLINKED, after.providers[PaymentMethodType2.CARD]!!.status)
    }
}
