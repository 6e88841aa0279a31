package app.dradavex

import activecount.NewOrderTooltipStore
import activecount.OrderRepository
import activecount.SearchHistoryRepository2
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.identity.PrilaZaResult
import app.api5.ApiProvider
import app.endpoint.PluginRegistry
import app.koin.KoinManager
import app.koin.holder.LogisticsKoin
import app.paymentmethod.repository.PaymentService
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import com.kakao.logistics.domain.model.temporderrequest.TempOrderRequest
import com.kakao.logistics.domain.usecase.CreateLogisticsTempOrder
import com.kakao.logistics.feature.order.OrderActivity
import com.kakao.logistics.feature.order.orderform.OrderFormFragment
import com.kakao.logistics.feature.orderdetail.OrderDetailActivity
import com.kakao.logistics.feature.temporder.TempOrderActivity
import com.kakao.t.Application
import com.kakao.t.library.core.model.LatLng
import com.kakao.logistics.LogisticsPlugin
import org.koin.core.parameter.parametersOf
import com.kakao.t.plugin.VerticalPlugin
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.presentation.home.HomeActivity
import com.kakao.taxi.R
import com.airbnb.mvrx.MavericksViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowChoreographer
import payment4.PaymentProviders.PaymentMethodType2
import repository3.PreferenceStorage
import stubserver.LogisticsRoutes
import stubserver.PaymentRoutes
import stubserver.StubServer
import java.time.Duration

/**
 * From Home: the quick-delivery category opens the order screen, which takes a returning sender (pickup and
 * drop-off in the history) straight to the order form; the recipient's name and phone filled in, the pay button
 * places the quick order on the stand-in and the order's detail opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w400dp-h1600dp")
class LogisticsQuickOrderTest {

    @Test
    fun homeCategoryToPlacedQuickOrder() {
        StubServer.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val requested = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        shadowOf(app).grantPermissions(*requested.orEmpty())
        // Analytics go to the recording stand-in (the AppsFlyer SDK does not run on the test device).
        ScreenHost.start(app)
        ScreenHost.themed(app, HomeActivity::class.java)
        ScreenHost.themed(app, OrderActivity::class.java)
        val intent: Intent = ActivityScenario.launch(HomeActivity::class.java).use { scenario ->
            lateinit var home: HomeActivity
            scenario.onActivity { home = it }
            var quick: View? = null
            waitUntil({ "no quick-delivery category" }) {
                // The home tabs stand in a Compose view, which lays out its Android views when it draws.
                home.window.decorView.let { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
                val categories = home.findViewById<RecyclerView>(R.id.categories)
                quick = categories?.let { list -> (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.hasText("Quick delivery") } }
                quick != null
            }
            quick!!.performClick()
            var started: Intent? = null
            waitUntil({ "nothing started" }) { started = shadowOf(home).nextStartedActivity; started != null }
            started!!
        }
        assertEquals(OrderActivity::class.java.name, intent.component!!.className)

        // A returning sender: the last order's pickup (with the sender's contact) and drop-off stand in the history,
        // and the card they paid with is the one the app last used for quick delivery.
        val koin = LogisticsKoin.logisticsKoinInstance.koin
        runBlocking {
            val payments = KoinManager.koin.get<PaymentService>()
            if (payments.getPaymentProviders("LOGISTICS", arrayOf(PaymentMethodType2.CARD)).providers[PaymentMethodType2.CARD]!!.methods.isEmpty()) {
                PaymentRoutes.linkCard("Quick Card", "4321")
                payments.invalidateCache()
            }
            val card = payments.getPaymentProviders("LOGISTICS", arrayOf(PaymentMethodType2.CARD)).providers[PaymentMethodType2.CARD]!!.methods.first()
            KoinManager.koin.get<Map<String, VerticalPlugin>>(PluginRegistry.pluginTable).getValue("LOGISTICS").updateLastPaymentMethod(card)
            val history = koin.get<SearchHistoryRepository2>()
            history.add(
                LogisticsSearchHistory(
                    LogisticsSearchHistory.Target.ORIGIN, LogisticsSearchHistory.Type.PLACE, LatLng(37.3947, 127.1112),
                    LogisticsSearchHistory.AddressInfo("Pangyo Tower", "Pangyoyeok-ro 1", "3F", "Sender", "010-2345-6789"),
                ),
            )
            history.add(
                LogisticsSearchHistory(
                    LogisticsSearchHistory.Target.DESTINATION, LogisticsSearchHistory.Type.PLACE, LatLng(37.5547, 126.9707),
                    LogisticsSearchHistory.AddressInfo("Seoul Station", "Hangang-daero 405", "Gate 2"),
                ),
            )
        }

        val controller = Robolectric.buildActivity(OrderActivity::class.java, intent).setup()
        try {
            val activity = controller.get()
            val root = { activity.window.decorView }
            val shown = { texts(root()) }
            waitUntil(shown) {
                activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is OrderFormFragment }
            }
            // The form shows both addresses from the history.
            waitUntil(shown) { shown().any { "Pangyo Tower" in it } && shown().any { "Seoul Station" in it } }
            // The recipient's name and phone are typed in.
            field(root(), app.getString(R.string.logistics_address_departure_input_guide_name)).config[SemanticsActions.SetText].action!!
                .invoke(AnnotatedString("Receiver"))
            // The user takes a moment before the next field.
            val typed = System.nanoTime()
            waitUntil(shown) { System.nanoTime() - typed > Duration.ofSeconds(1).toNanos() }
            val phone = field(root(), app.getString(R.string.logistics_address_departure_input_guide_phone))
            phone.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("01098765432"))
            // Done closes the keyboard, which hides the pay bar while it is up.
            phone.config.getOrNull(SemanticsActions.OnImeAction)?.action?.invoke()
            // The pay button shows the quick price of the route and, with the card the user has, takes the order.
            val order = app.getString(R.string.logistics_order_form_payment_create_order).substringBefore("{").trim()
            val pay = { nodes(root()).firstOrNull { n -> SemanticsActions.OnClick in n.config && SemanticsProperties.Disabled !in n.config && texts(n).any { order in it && it.any(Char::isDigit) } } }
            // What the form's view models hold, told when the button stays disabled.
            val states = {
                val form = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.first { it is OrderFormFragment }
                shown() + OrderFormFragment::class.java.declaredFields.mapNotNull { f ->
                    f.isAccessible = true
                    ((f.get(form) as? Lazy<*>)?.value as? MavericksViewModel<*>)?.let { vm -> runBlocking { vm.stateFlow.first() } }
                }
            }
            waitUntil(states) { pay() != null }
            val price = texts(pay()!!).first { order in it }.filter(Char::isDigit).toInt()
            pay()!!.config[SemanticsActions.OnClick].action!!.invoke()
            // The payment PIN screen confirms the payment.
            var pin: ShadowActivity.IntentForResult? = null
            waitUntil(states) {
                pin = generateSequence { shadowOf(activity).nextStartedActivityForResult }.firstOrNull { it.intent.dataString == "acmego://pin" }
                pin != null
            }
            shadowOf(activity).receiveResult(pin!!.intent, Activity.RESULT_OK, Intent().putExtra("data", PrilaZaResult.Success))

            var detail: Intent? = null
            waitUntil(states) {
                detail = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == OrderDetailActivity::class.java.name }
                detail != null
            }
            val orderId = detail!!.getStringExtra("KEY_ORDER_ID")!!
            val placed = runBlocking { koin.get<OrderRepository>().getOrderDetail(orderId) }!!
            // The history kept each place's road address beside its name.
            assertEquals(listOf("Pangyoyeok-ro 1", "Hangang-daero 405"), placed.steps.map { it.basicAddress })
            assertEquals(listOf("Sender", "Receiver"), placed.steps.map { it.userName })
            // The user pays the price the button showed.
            assertEquals(price, placed.userBill!!.totalFareAmount)
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * A draft whose drop-off address the sender asked the recipient for, once answered, opens from the
     * plugin as Home's active orders open it; the draft screen's next button takes the draft's addresses to the
     * order form.
     */
    @Test
    @Config(qualifiers = "w400dp-h4000dp")
    fun answeredDraftResumesInTheOrderForm() {
        StubServer.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        ScreenHost.start(app)
        ScreenHost.themed(app, TempOrderActivity::class.java)
        ScreenHost.themed(app, OrderActivity::class.java)
        // The plugin as the app creates it at start, on this test's application.
        val plugin = LogisticsPlugin().apply { onCreate(KoinManager.getKoin().get<ApiProvider> { parametersOf(this) }) }
        val koin = LogisticsKoin.logisticsKoinInstance.koin
        // The user has seen the new-order and the delivery-tab tooltips (their popups animate without end on the test device).
        koin.get<NewOrderTooltipStore>().newOrderTooltipShown = true
        koin.get<PreferenceStorage>().setDeliveryUseTooltipShowCount(2)
        val draft = runBlocking {
            koin.get<CreateLogisticsTempOrder>()(
                TempOrderRequest(
                    listOf(
                        TempOrderRequest.TempOrderSteps(
                            "LOAD_PICK", "010-2345-6789", "Sender", null, "Pangyoyeok-ro 1", "3F", "ROAD", "Pangyo Tower",
                            37.3947, 127.1112, false,
                        ),
                        TempOrderRequest.TempOrderSteps("LOAD_DROP", "010-9876-5432", requestUserName = "Sender", isRequested = true),
                    ),
                    null, null,
                ),
            )
        }
        // The recipient answers on the page the request links to.
        LogisticsRoutes.answerAddressRequest(draft.id, "Receiver", "Hangang-daero 405", "Gate 2", 37.5547, 126.9707)

        plugin.onActiveCall(draft.id)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(TempOrderActivity::class.java.name, intent.component!!.className)
        val next = app.getString(R.string.logistics_temp_order_detail_next)
        // The draft screen animates without end (loading dots, courier animation): here frames come only as the test lets
        // time pass, on the draft screen and on the form.
        ShadowChoreographer.setPaused(true)
        val form: Intent = Robolectric.buildActivity(TempOrderActivity::class.java, intent).setup().let { controller ->
            try {
                val activity = controller.get()
                val root = { activity.window.decorView }
                val shown = { texts(root()) }
                val button = { nodes(root()).firstOrNull { n -> SemanticsActions.OnClick in n.config && SemanticsProperties.Disabled !in n.config && next in texts(n) } }
                waitUntil(shown) { button() != null }
                button()!!.config[SemanticsActions.OnClick].action!!.invoke()
                var started: Intent? = null
                waitUntil(shown) {
                    started = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == OrderActivity::class.java.name }
                    started != null
                }
                started!!
            } finally {
                controller.pause().stop().destroy()
                shadowOf(Looper.getMainLooper()).idle()
            }
        }

        val controller = Robolectric.buildActivity(OrderActivity::class.java, form).setup()
        try {
            val activity = controller.get()
            val shown = { texts(activity.window.decorView) }
            waitUntil(shown) {
                activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is OrderFormFragment }
            }
            // What the form's view models hold, told when the addresses do not show.
            val states = {
                val form = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.first { it is OrderFormFragment }
                shown() + OrderFormFragment::class.java.declaredFields.mapNotNull { f ->
                    f.isAccessible = true
                    ((f.get(form) as? Lazy<*>)?.value as? MavericksViewModel<*>)?.let { vm -> runBlocking { vm.stateFlow.first() } }
                }
            }
            // The form holds the sender's pickup and the address the recipient gave (below the delivery options: the
            // test screen is tall enough to show the whole form).
            waitUntil(states) {
                shown().any { "Pangyo Tower" in it } && shown().any { "Hangang-daero 405" in it }
            }
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
            ShadowChoreographer.setPaused(false)
        }
    }

    private fun View.hasText(text: String): Boolean = when (this) {
        is TextView -> this.text.toString() == text
        is ViewGroup -> (0 until childCount).any { getChildAt(it).hasText(text) }
        else -> false
    }

    private fun texts(root: View): List<String> = nodes(root).flatMap { own(it) }

    private fun own(node: SemanticsNode): List<String> = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } +
        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /** The texts of [node] and the nodes below it. */
    private fun texts(node: SemanticsNode): List<String> = own(node) + node.children.flatMap { texts(it) }

    /** The text field that shows [hint] while empty. */
    private fun field(root: View, hint: String): SemanticsNode =
        nodes(root).first { SemanticsActions.SetText in it.config && hint in texts(it) }

    private fun nodes(root: View): List<SemanticsNode> {
        fun roots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // The test window is never drawn, and Compose lays out changed content in its draw pass.
        @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
        roots(root).forEach { it.measureAndLayoutForTest() }
        return roots(root).flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }

    /** Waits up to 20 s of real time, running the main looper between checks; [seen] tells what was there instead. */
    private fun waitUntil(seen: () -> Any? = { null }, condition: () -> Boolean) {
        val end = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out: ${seen()}")
    }
}
