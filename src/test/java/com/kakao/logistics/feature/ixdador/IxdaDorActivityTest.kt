package com.kakao.logistics.feature.ixdador

import activecount.ConvOrderRepository
import activecount.NewOrderTooltipStore
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.api5.ApiProvider
import app.koin.KoinManager
import app.koin.holder.LogisticsKoin
import com.kakao.logistics.LogisticsPlugin
import com.kakao.logistics.data.source.remote.model.conv.ConvOrderRequestDto
import com.kakao.logistics.data.source.remote.model.payment.PaymentRequestDto
import com.kakao.logistics.domain.model.conv.ConvOrder
import com.kakao.t.Application
import com.kakao.t.platform_v2.ComposeTree
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.presentation.home.info.AccountHost
import com.kakao.taxi.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The convenience-store parcel: an order placed on the stand-in opens from the plugin as Home's active
 * orders open it, showing the store company, the reservation number for the counter and the receiver's store;
 * while it waits for the drop-off the sender cancels it, and the detail turns to its cancelled page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w400dp-h1600dp")
class IxdaDorActivityTest {

    @Test
    fun waitingParcelIsShownAndCanceled() = open { app, screen, shown, placed, repository ->
        assertEquals(true, shown().any { placed.posInstruction!!.reservationNo in it })

        ComposeTree.click(screen, app.getString(R.string.logistics_order_detail_quick_cancel_order))
        waitFor(shown) { "Cancel this parcel?" in shown() }
        ComposeTree.click(screen, "배송 취소하기")
        val cancelled = app.getString(R.string.logistics_order_detail_cancel_title)
        waitFor(shown) { shown().any { cancelled in it } }
        assertEquals("CANCELED", runBlocking { repository.getOrderDetail(placed.orderId) }!!.status)
    }

    /** A parcel cancelled elsewhere while its detail still shows it waiting: cancelling it again closes the detail. */
    @Test
    fun parcelCanceledElsewhereClosesTheDetail() = open { app, screen, shown, placed, repository ->
        runBlocking { repository.cancelOrder(placed.orderId) }
        ComposeTree.click(screen, app.getString(R.string.logistics_order_detail_quick_cancel_order))
        waitFor(shown) { "Cancel this parcel?" in shown() }
        ComposeTree.click(screen, "배송 취소하기")
        waitFor({ screen.isFinishing }) { screen.isFinishing }
    }

    /** Places a parcel on the stand-in and opens its detail from the plugin, as Home's active orders do. */
    private fun open(block: (Context, IxdaDorActivity, () -> List<String>, ConvOrder, ConvOrderRepository) -> Unit) {
        var failure: Throwable? = null
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace(); failure = e }
        val app = AccountHost.logIn("sender")
        ScreenHost.start(app)
        ScreenHost.themed(app, IxdaDorActivity::class.java)
        val plugin = LogisticsPlugin().apply { onCreate(KoinManager.getKoin().get<ApiProvider> { parametersOf(this) }) }
        val koin = LogisticsKoin.logisticsKoinInstance.koin
        koin.get<NewOrderTooltipStore>().newOrderTooltipShown = true
        val repository = koin.get<ConvOrderRepository>()
        val placed = runBlocking {
            repository.registerOrder(
                ConvOrderRequestDto(
                    "TO_CONV_STORE", "CU",
                    ConvOrderRequestDto.ToConvStoreAttributesDto(
                        37.4981, 127.0276, "396 Gangnam-daero", "1F", "CU Gangnam Station", "06232", "CU-1", "02-000-0001",
                        "Receiver Kim", "010-2222-3333",
                    ),
                    null,
                    ConvOrderRequestDto.ReturnDto("Sender Lee", "010-1234-5678", "160 Pangyoyeok-ro", "2F", null, 37.3947, 127.1112),
                    ConvOrderRequestDto.GoodsDto(1500, 30000, "CLOTHES"),
                    PaymentRequestDto(3500, "CARD", "card-1"),
                    0, null,
                )
            )
        }!!
        plugin.onActiveCall(placed.orderId)
        val intent: Intent = shadowOf(app).nextStartedActivity
        assertEquals(IxdaDorActivity::class.java.name, intent.component!!.className)

        val controller = Robolectric.buildActivity(IxdaDorActivity::class.java, intent).setup()
        try {
            val screen = controller.get()
            // the detail's fragment (the screen's compose content) is added once the order has loaded
            val shown = { runCatching { ComposeTree.texts(screen).flatten() }.getOrDefault(emptyList()) }
            waitFor(shown) { "Receiver Kim" in shown() }
            block(app, screen, shown, placed, repository)
            assertEquals(null, failure)
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Waits up to 20 s of real time, running the main looper between checks; [seen] tells what was there instead. */
    private fun waitFor(seen: () -> Any?, condition: () -> Boolean) {
        val end = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out: ${seen()}")
    }
}
