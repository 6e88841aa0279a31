package app.dradavex

import activecount.NewOrderTooltipStore
import activecount.OrderRepository
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.api5.ApiProvider
import app.koin.KoinManager
import app.koin.holder.LogisticsKoin
import com.kakao.logistics.LogisticsPlugin
import com.kakao.logistics.data.source.remote.model.order.OrderRequestDto
import com.kakao.logistics.data.source.remote.model.payment.PaymentRequestDto
import com.kakao.logistics.domain.model.order.Order
import com.kakao.logistics.feature.orderdetail.OrderDetailActivity
import com.kakao.logistics.feature.orderdetail.OrderDetailContentFragment
import com.kakao.logistics.feature.orderdetail.OrderDetailErrorContentFragment
import app.navigation.Navigation
import com.kakao.logistics.feature.orderdetail.OrderDetailMapContainerFragment
import com.kakao.logistics.feature.orderdetail.cancel.OrderDetailCancelFragment
import com.kakao.logistics.feature.orderdetail.cancelled.OrderDetailCancelledFragment
import com.kakao.logistics.feature.orderdetail.map.OrderDetailMapFragment
import app.orderdetail.OrderDetailMapViewModel
import kotlinx.coroutines.flow.first
import delivery2.DispatchStatus
import com.kakao.t.Application
import com.kakao.t.presentation.home.info.AccountHost
import com.kakao.t.platform_v2.ScreenHost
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
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * A quick order placed on the stand-in, opened from the plugin as Home's active orders open it, shows its
 * detail and its content; the user cancels it with a reason, the stand-in cancels it and the detail shows it cancelled;
 * a delivery order opens on its content page; an order the stand-in does not hold shows the error page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w400dp-h1600dp")
class LogisticsOrderDetailTest {

    private fun step(action: String, name: String, lat: Double, lng: Double) = OrderRequestDto.OrderStepsDto(
        action, "010-1234-5678", name, "$name tower", "$name street 1", "2F", lat, lng, "PLACE", false
    )

    @Test
    fun placedQuickOrderIsCancelledWithAReason() {
        val (placed, intent) = placeAndOpen()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val repository = LogisticsKoin.logisticsKoinInstance.koin.get<OrderRepository>()
        val controller = Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup()
        try {
            val activity = controller.get()
            val root = { activity.window.decorView }
            val shown = { texts(root()) + views(root()).filterIsInstance<TextView>().map { it.text.toString() } }
            val page = { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.lastOrNull() }
            val seen = { listOf(page()?.javaClass?.simpleName) + shown() }
            // A quick order in progress opens on its map page, whose toolbar offers the cancel.
            waitUntil(seen) { page() is OrderDetailMapContainerFragment }
            val cancel = root().findViewById<TextView>(R.id.menu_cancel_call)!!
            assertEquals(app.getString(R.string.logistics_order_detail_quick_cancel_order), cancel.text.toString())
            cancel.performClick()

            // The cancel page loads the stand-in's reasons; the user picks one from the list.
            // The reason dropdown takes its own description for the screen reader, so it is tapped where it stands.
            val dropdown = { nodes(root()).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { "hint" in it } } }
            waitUntil(seen) { page() is OrderDetailCancelFragment && dropdown() != null }
            tap(root(), dropdown()!!)
            var reason: View? = null
            waitUntil(seen) {
                val list = ShadowDialog.getLatestDialog()?.window?.decorView?.let { views(it) }?.filterIsInstance<RecyclerView>()?.firstOrNull()
                reason = list?.let { l -> (0 until l.childCount).map { l.getChildAt(it) }.firstOrNull { it.hasText("change of mind") } }
                reason != null
            }
            reason!!.performClick()
            val done = app.getString(R.string.logistics_order_detail_cancel_dialog_cancel_order)
            val button = { nodes(root()).firstOrNull { n -> SemanticsActions.OnClick in n.config && SemanticsProperties.Disabled !in n.config && done in texts(n) } }
            waitUntil(seen) { button() != null }
            button()!!.config[SemanticsActions.OnClick].action!!.invoke()

            // The stand-in cancels the order and the detail turns to its cancelled page.
            waitUntil(seen) { page() is OrderDetailCancelledFragment }
            val title = app.getString(R.string.logistics_order_detail_cancel_title)
            waitUntil(seen) { shown().any { title in it } }
            val stored = runBlocking { repository.getOrderDetail(placed.id) }!!
            assertEquals(Order.OrderStatus.CANCELED, stored.status)
            assertEquals(null, failure)
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Tracking: the detail of a quick order a courier has taken opens its map page with the order's status
     * above the map, and the map follows the courier, whose position the stand-in gives between the pickup and the
     * drop-off (asked for with the member's phone number).
     */
    @Test
    fun placedQuickOrderShowsItsStatusOnTheMapPage() {
        val (placed, intent) = placeAndOpen()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val controller = Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup()
        try {
            val activity = controller.get()
            val root = { activity.window.decorView }
            val shown = { texts(root()) }
            val container = { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<OrderDetailMapContainerFragment>().firstOrNull() }
            val mapState = {
                container()?.let { c ->
                    OrderDetailMapContainerFragment::class.java.declaredFields.mapNotNull { f ->
                        f.isAccessible = true
                        ((f.get(c) as? Lazy<*>)?.value as? OrderDetailMapViewModel)?.let { vm -> runBlocking { vm.stateFlow.first() } }
                    }.firstOrNull()
                }
            }
            val seen = { listOf(container()?.childFragmentManager?.fragments, mapState()) + shown() }
            // The stand-in's courier has taken the order: the status panel says so.
            val waiting = app.getString(R.string.logistics_order_detail_map_status_title_v2_waiting)
            waitUntil(seen) { container() != null && shown().any { waiting in it } }
            assertEquals(true, container()!!.childFragmentManager.fragments.any { it is OrderDetailMapFragment })
            // The map page takes the same status from the order.
            waitUntil(seen) { mapState()?.orderDetailQuickStatus == DispatchStatus.WAITING }
            // The map follows the courier, on the way from the pickup to the drop-off.
            waitUntil(seen) { mapState()?.flexerLocation != null }
            val courier = mapState()!!.flexerLocation!!
            assertEquals(true, courier.lat in placed.steps.first().latitude..placed.steps.last().latitude)
            assertEquals(null, failure)
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * The order's content: the map page's status panel, unfolded, opens the order's content page, which
     * shows the recipient, both addresses and the amount paid as the stand-in holds the order.
     */
    @Test
    fun placedQuickOrderShowsItsContentFromTheMapPage() {
        val (placed, intent) = placeAndOpen()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val repository = LogisticsKoin.logisticsKoinInstance.koin.get<OrderRepository>()
        val controller = Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup()
        try {
            val activity = controller.get()
            val root = { activity.window.decorView }
            val shown = { texts(root()) }
            val page = { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.lastOrNull() }
            val seen = { listOf(page()?.javaClass?.simpleName) + shown() }
            val clickable = { text: String -> nodes(root()).firstOrNull { n -> SemanticsActions.OnClick in n.config && text in own(n) } }
            val more = app.getString(R.string.logistics_order_detail_quick_view_more)
            waitUntil(seen) { page() is OrderDetailMapContainerFragment && clickable(more) != null }
            clickable(more)!!.config[SemanticsActions.OnClick].action!!.invoke()
            val details = app.getString(R.string.logistics_order_detail_quick_map_address_show_detail)
            waitUntil(seen) { clickable(details) != null }
            clickable(details)!!.config[SemanticsActions.OnClick].action!!.invoke()

            waitUntil(seen) { page() is OrderDetailContentFragment }
            val stored = runBlocking { repository.getOrderDetail(placed.id) }!!
            val (pickup, dropOff) = stored.steps.first() to stored.steps.last()
            waitUntil(seen) { shown().any { dropOff.userName in it } }
            assertEquals(true, shown().any { pickup.basicAddress in it })
            assertEquals(true, shown().any { dropOff.basicAddress in it && dropOff.userPhone in it })
            val paid = "%,d".format(stored.userBill!!.payAmount)
            assertEquals(true, shown().any { paid in it })
            assertEquals(null, failure)
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * A delivery order: its detail opens straight on the content page (no map), which shows the recipient,
     * both addresses and, unfolded, the amount paid as the stand-in holds the order.
     */
    @Test
    fun placedDeliveryOrderOpensOnItsContentPage() {
        val (placed, intent) = placeAndOpen("DELIVERY")
        val app = ApplicationProvider.getApplicationContext<Application>()
        val repository = LogisticsKoin.logisticsKoinInstance.koin.get<OrderRepository>()
        val controller = Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup()
        try {
            val activity = controller.get()
            val root = { activity.window.decorView }
            val shown = { texts(root()) }
            val page = { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.lastOrNull() }
            val seen = { listOf(page()?.javaClass?.simpleName) + shown() }
            val stored = runBlocking { repository.getOrderDetail(placed.id) }!!
            val (pickup, dropOff) = stored.steps.first() to stored.steps.last()
            waitUntil(seen) { page() is OrderDetailContentFragment && shown().any { dropOff.userName in it } }
            assertEquals(true, shown().any { pickup.basicAddress in it })
            assertEquals(true, shown().any { dropOff.basicAddress in it && dropOff.userPhone in it })
            val paid = "%,d".format(stored.userBill!!.payAmount)
            if (shown().none { paid in it }) {
                val folds = listOf(R.string.logistics_order_detail_quick_view_more, R.string.logistics_order_detail_quick_close).map { app.getString(it) }
                val fold = nodes(root()).first { n -> SemanticsActions.OnClick in n.config && own(n).any { it in folds } }
                fold.config[SemanticsActions.OnClick].action!!.invoke()
            }
            waitUntil(seen) { shown().any { paid in it } }
            assertEquals(null, failure)
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Error path: an order the stand-in does not hold opens the error page, whose button leads home. */
    @Test
    fun anOrderTheServerDoesNotHoldShowsTheErrorPageThatLeadsHome() {
        placeAndOpen()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = OrderDetailActivity.getIntent(app, orderId = "no-such-order")
        val controller = Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup()
        try {
            val activity = controller.get()
            val root = { activity.window.decorView }
            val shown = { texts(root()) }
            val page = { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.lastOrNull() }
            val seen = { listOf(page()?.javaClass?.simpleName) + shown() }
            val title = app.getString(R.string.logistics_order_detail_error_title)
            waitUntil(seen) { page() is OrderDetailErrorContentFragment && shown().any { title in it } }
            val home = app.getString(R.string.logistics_order_detail_error_home)
            val button = nodes(root()).first { n -> SemanticsActions.OnClick in n.config && home in texts(n) }
            button.config[SemanticsActions.OnClick].action!!.invoke()
            var started: Intent? = null
            waitUntil(seen) { started = shadowOf(app).nextStartedActivity; started != null }
            assertEquals(Navigation.home(app).data, started!!.data)
            assertEquals(null, failure)
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** A quick order placed on the stand-in through the app's repository, and the intent the plugin opens it with. */
    /** A failure on a background thread (the app's crash reporter would end the test run instead of telling it). */
    private var failure: Throwable? = null

    private fun placeAndOpen(type: String = "QUICK"): Pair<Order, Intent> {
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace(); failure = e }
        // The member is logged in, as the app's start leaves it: the map asks for the courier with the member's number.
        val app = AccountHost.logIn("sender")
        ScreenHost.start(app)
        ScreenHost.themed(app, OrderDetailActivity::class.java)
        val plugin = LogisticsPlugin().apply { onCreate(KoinManager.getKoin().get<ApiProvider> { parametersOf(this) }) }
        val koin = LogisticsKoin.logisticsKoinInstance.koin
        koin.get<NewOrderTooltipStore>().newOrderTooltipShown = true
        val placed = runBlocking {
            koin.get<OrderRepository>().requestOrder(
                OrderRequestDto(
                    type, "SMALL", null, null, null, null, null,
                    listOf(step("LOAD_PICK", "Sender", 37.40, 127.10), step("LOAD_DROP", "Receiver", 37.55, 126.97)),
                    PaymentRequestDto(12000, "CARD", "card-1"),
                    null, null, null, null, null, "documents", null, null, null, false, null
                )
            )
        }!!
        plugin.onActiveCall(placed.id)
        val intent: Intent = shadowOf(app).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, intent.component!!.className)
        return placed to intent
    }

    /** A finger's tap in the middle of [node], on the compose view that shows it. */
    private fun tap(root: View, node: SemanticsNode) {
        val owner = composeRoots(root).first { r -> all(r.semanticsOwner.rootSemanticsNode).any { it === node || it.id == node.id } }
        val center = node.boundsInRoot.center
        val time = SystemClock.uptimeMillis()
        owner.view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, center.x, center.y, 0))
        owner.view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, center.x, center.y, 0))
    }

    private fun composeRoots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { composeRoots(g.getChildAt(it)) } }.orEmpty()

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun View.hasText(text: String): Boolean = when (this) {
        is TextView -> this.text.toString() == text
        is ViewGroup -> (0 until childCount).any { getChildAt(it).hasText(text) }
        else -> false
    }

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } }.orEmpty())

    private fun texts(root: View): List<String> = nodes(root).flatMap { own(it) }

    private fun own(node: SemanticsNode): List<String> = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } +
        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    private fun texts(node: SemanticsNode): List<String> = own(node) + node.children.flatMap { texts(it) }

    private fun nodes(root: View): List<SemanticsNode> {
        fun roots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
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

    /**
     * A delivery order's fold names what a tap does: "view more" while the details (with the service
     * center button) are folded away, "close" while they show.
     */
    @Test
    fun deliveryOrdersFoldNamesWhatItsTapDoes() {
        val (_, intent) = placeAndOpen("DELIVERY")
        val app = ApplicationProvider.getApplicationContext<Application>()
        val controller = Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup()
        try {
            val activity = controller.get()
            val root = { activity.window.decorView }
            val shown = { texts(root()) }
            val page = { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.lastOrNull() }
            val seen = { listOf(page()?.javaClass?.simpleName) + shown() }
            val (more, close) = listOf(R.string.logistics_order_detail_quick_view_more, R.string.logistics_order_detail_quick_close).map { app.getString(it) }
            val label = { nodes(root()).firstNotNullOfOrNull { n -> own(n).firstOrNull { it == more || it == close }?.takeIf { SemanticsActions.OnClick in n.config } } }
            waitUntil(seen) { page() is OrderDetailContentFragment && label() != null }
            val unfolded = shown().any { app.getString(R.string.logistics_order_detail_quick_call_to_service_center) in it }
            assertEquals(if (unfolded) close else more, label())
            assertEquals(null, failure)
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
