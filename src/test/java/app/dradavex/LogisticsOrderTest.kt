/*
 * Drives OrderRepositoryImpl through a full quick order against StubServer. repository() starts
 * the server, points a Retrofit client at the stage's gateway URL and wires the repository with a
 * fixed StringProvider and a DradaVexDataSource. The single test calls request, detail, courier
 * location, cancel reasons, cancel and detail again in that order. Every call after the first uses
 * the id the request returned, and the last one reads the status after the cancel.
 */
package app.dradavex

import androidx.test.core.app.ApplicationProvider
import app.location5.BuildInfo
import app.util.StringProvider
import app.version2.AppVersion
import com.google.gson.Gson
import com.kakao.logistics.data.source.remote.model.CancellationFeeDto
import com.kakao.logistics.data.source.remote.model.order.OrderRequestDto
import com.kakao.logistics.data.source.remote.model.payment.PaymentRequestDto
import com.kakao.logistics.domain.model.order.Order
import com.kakao.t.Application
import kotlinx.coroutines.runBlocking
import logistics.remote.api.DebugApi
import logistics.remote.api.OrderApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer

/** A quick-delivery order through the logistics repository against the stand-in server: order, track, cancel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LogisticsOrderTest {

    private fun repository(): OrderRepositoryImpl {
        StubServer.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val retrofit = Retrofit.Builder()
            .baseUrl(app.stage.gatewayUrl + "/")
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
        val buildInfo = BuildInfo(false, false, true, "1.0.0", "1", false)
        // Strings come back as plain resources: format arguments are ignored, a won amount becomes
        // its bare digits and every color is 0.
        val strings = object : StringProvider {
            override fun getString(resId: Int) = app.getString(resId)
            override fun getKoreanWonString(amount: Long) = "$amount"
            override fun getFormatString(resId: Int, vararg dictionary: Pair<String, *>) = app.getString(resId)
            override fun getColor(resId: Int) = 0
        }
        val debug = DradaVexDataSource(retrofit.create(DebugApi::class.java), AppVersion(buildInfo), app.stage, buildInfo)
        return OrderRepositoryImpl(strings, retrofit.create(OrderApi::class.java), debug)
    }

    /**
     * Every step shares the phone number the location call later sends, and names such as
     * "Receiver" yield "Receiver street 1", the drop-off address checked after the request.
     */
    private fun step(action: String, name: String, lat: Double, lng: Double) = OrderRequestDto.OrderStepsDto(
        action, "010-1234-5678", name, "$name tower", "$name street 1", "2F", lat, lng, "PLACE", false
    )

    /**
     * Pickup latitude 37.40 and drop-off latitude 37.55 are the bounds the courier position is
     * checked against; the order is paid 12000 by card.
     */
    private fun request() = OrderRequestDto(
        "QUICK", "SMALL", null, null, null, null, null,
        listOf(step("LOAD_PICK", "Sender", 37.40, 127.10), step("LOAD_DROP", "Receiver", 37.55, 126.97)),
        PaymentRequestDto(12000, "CARD", "card-1"),
        null, null, null, null, null, "documents", null, null, null, false, null
    )

    @Test
    fun orderIsMatchedTrackedAndCanceled() = runBlocking {
        val repository = repository()
        val order = repository.requestOrder(request())
        // A freshly placed order reports MATCHING, while the detail read next must already show
        // WAITING with a courier phone.
        assertEquals(Order.OrderStatus.MATCHING, order.status)
        assertEquals("Receiver street 1", order.steps.last().basicAddress)

        val tracked = repository.getOrderDetail(order.id)
        assertEquals(Order.OrderStatus.WAITING, tracked.status)
        assertNotNull(tracked.flexerPhoneNumber)
        val location = repository.getFlexerLocation(order.id, "010-1234-5678")
        // The courier is on the way: between pickup and drop-off.
        assertTrue(location.latitude!! > 37.40 && location.latitude!! < 37.55)

        val reasons = repository.getCancelReasons(order.id)
        // A positive fee is required, and that same fee is sent back with the reason type when
        // cancelling.
        assertTrue(reasons.cancellationFee > 0)
        val canceled = repository.cancelOrder(order.id, CancellationFeeDto(reasons.cancellationFee, "CHANGE_OF_MIND"))
        assertEquals(Order.OrderStatus.CANCELED, canceled.status)
        // Reading the detail again checks that the cancel holds on the server, not only in the
        // cancel response.
        assertEquals(Order.OrderStatus.CANCELED, repository.getOrderDetail(order.id).status)
    }
}
