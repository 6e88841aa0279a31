package com.kakao.logistics.feature.order.routemap

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.api5.ApiProvider
import app.dialog.OptionDialog
import app.koin.KoinManager
import app.koin.holder.LogisticsKoin
import app.location5.LocationFlowSource
import app.logistics.usecase.ClearSearchHistoryUseCase
import com.kakao.logistics.LogisticsPlugin
import com.kakao.logistics.domain.model.order.CurrentLocation
import com.kakao.logistics.domain.model.order.IncompleteOrderSteps
import com.kakao.logistics.feature.order.OrderActivity
import com.kakao.logistics.feature.order.OrderViewModel
import com.kakao.logistics.feature.order.orderform.OrderFormFragment
import com.kakao.logistics.feature.searchaddress.SearchAddressActivity
import com.kakao.logistics.feature.temporder.TempOrderActivity
import com.kakao.t.Application
import com.kakao.t.library.core.model.Location
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.presentation.home.info.AccountHost
import com.kakao.taxi.R
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.withState
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import repository3.TempOrderRepository
import java.time.Duration

/**
 * For a first-time sender (no address history): the plugin's order screen opens the route map home, whose
 * address section takes the departure from the device's position and the destination from the address search; with
 * both the order form opens. Asking the recipient for the address instead turns the order into a draft on the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w400dp-h1600dp")
class RouteMapHomeFragmentTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private var failure: Throwable? = null

    /** The app as started, the device at Pangyo Station; the order screen the plugin's entry opens, on the route map. */
    private fun openRouteMap(): ActivityController<OrderActivity> {
        // A failure on the main looper's coroutines (the app's crash reporter would end the test run instead of telling it).
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace(); failure = e }
        // The member is logged in, as the app's start leaves it (the route map fills the pickup with the member's contact).
        AccountHost.logIn("sender")
        ScreenHost.start(app)
        ScreenHost.themed(app, OrderActivity::class.java)
        ScreenHost.themed(app, SearchAddressActivity::class.java)
        val here = Location(37.3947, 127.1112)
        KoinManager.getKoin().loadModules(listOf(module {
            single<LocationFlowSource> {
                object : LocationFlowSource {
                    override val lastLocation: Maybe<Location?> = Maybe.just(here)
                    override val location: Single<Location?> = Single.just(here)
                    override val locationUpdates: Flowable<Location?> = Flowable.just(here)
                    override fun isAvailable(): Single<Boolean?> = Single.just(true)
                    override val isMockLocationProvider: Single<Boolean?> = Single.just(false)
                    override fun resolveAvailability(): Completable = Completable.complete()
                }
            }
        }), allowOverride = true)
        // The plugin as the app creates it at start, on this test's application (its own Koin container).
        val plugin = LogisticsPlugin().apply { onCreate(KoinManager.getKoin().get<ApiProvider> { parametersOf(this) }) }
        // A first-time sender: no address in the history (another test's order may have left some in this JVM).
        runBlocking { LogisticsKoin.logisticsKoinInstance.koin.get<ClearSearchHistoryUseCase>()() }
        val controller = Robolectric.buildActivity(OrderActivity::class.java, plugin.getCreateCallActivityIntent()).setup()
        val activity = controller.get()
        waitUntil({ fragments(activity) }) { fragments(activity).any { it is RouteMapHomeFragment } }
        return controller
    }

    @Test
    fun firstSenderSearchesTheDestinationAndReachesTheOrderForm() {
        val controller = openRouteMap()
        try {
            val activity = controller.get()
            val root = { activity.window.decorView }
            // The departure is the place the stand-in finds at the device's position.
            val order = { withState(orderViewModel(activity)) { it } }
            waitUntil({ order() }) { (order().departureAddress as? CurrentLocation)?.incompleteOrderSteps != null }
            // The destination row opens the address search.
            click(root(), app.getString(R.string.logistics_route_map_input_destination))
            var search: Intent? = null
            waitUntil({ texts(root()) }) {
                search = generateSequence { shadowOf(activity).nextStartedActivityForResult }
                    .firstOrNull { it.intent.component?.className == SearchAddressActivity::class.java.name }?.intent
                search != null
            }
            val result = searchAndPick(search!!, "Seoul Station")
            shadowOf(activity).receiveResult(search, Activity.RESULT_OK, result)

            // With both addresses the order form opens, holding them.
            waitUntil({ order() to fragments(activity) }) { fragments(activity).any { it is OrderFormFragment } }
            val state = order()
            assertEquals("Seoul Station", (state.destinationAddress as IncompleteOrderSteps).poi)
            assertTrue(state.departureAddress is IncompleteOrderSteps)
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun askingTheRecipientMakesADraftOnTheStandIn() {
        val controller = openRouteMap()
        try {
            val activity = controller.get()
            val root = { activity.window.decorView }
            val order = { withState(orderViewModel(activity)) { it } }
            waitUntil({ order() }) { (order().departureAddress as? CurrentLocation)?.incompleteOrderSteps != null }
            // The request button asks which address the recipient gives: the destination.
            click(root(), app.getString(R.string.logistics_route_map_request_address))
            waitUntil({ ShadowDialog.getLatestDialog() }) { ShadowDialog.getLatestDialog()?.isShowing == true }
            val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.vw_list)!!
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
            (0 until list.childCount).map(list::getChildAt)
                .first { it.hasText(app.getString(R.string.logistics_address_request_select_destination)) }.performClick()
            // The request dialog takes the recipient's mobile number and the sender's name.
            waitUntil({ dialogTexts() }) { dialogNodes().count { SemanticsActions.SetText in it.config } >= 2 }
            dialogNodes().filter { SemanticsActions.SetText in it.config }[0].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("01098765432"))
            dialogNodes().filter { SemanticsActions.SetText in it.config }[1].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Sender"))
            val next = { dialogNodes().lastOrNull { n -> SemanticsActions.OnClick in n.config && SemanticsProperties.Disabled !in n.config && n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.endsWith("request next") } } }
            waitUntil({ dialogTexts() }) { next() != null }
            next()!!.config[SemanticsActions.OnClick].action!!.invoke()

            // Both addresses stand, one asked of the recipient: the confirmation registers the draft.
            waitUntil({ order() }) { order().destinationAddress != null }
            val confirm = app.getString(R.string.logistics_address_request_entering_cancel)
            waitUntil({ texts(root()) + dialogTexts() }) { clickable(confirm) != null }
            clickable(confirm)!!.config[SemanticsActions.OnClick].action!!.invoke()

            var draft: Intent? = null
            waitUntil({ listOf(activity.isFinishing, texts(root()), dialogTexts()) }) {
                draft = generateSequence { shadowOf(app).nextStartedActivity }
                    .firstOrNull { it.component?.className == TempOrderActivity::class.java.name }
                draft != null
            }
            val args = draft!!.extras!!.getParcelable<android.os.Parcelable>(Mavericks.KEY_ARG)!!
            val id = args.javaClass.getMethod("getTempOrderId").invoke(args) as String
            val held = runBlocking { LogisticsKoin.logisticsKoinInstance.koin.get<TempOrderRepository>().getOrder(id) }
            assertEquals(id, held!!.id)
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun theUnavailableAddressDialogActsOnlyOnConfirm() {
        val controller = openRouteMap()
        try {
            val activity = controller.get()
            val page = fragments(activity).first { it is RouteMapHomeFragment } as RouteMapHomeFragment
            var confirmed = 0
            with(page) { showUnavailableLocationDialog(isDeparture = true, isDelivery = false) { confirmed++ } }
            val dialog = ShadowDialog.getLatestDialog() as OptionDialog
            shadowOf(Looper.getMainLooper()).idle()
            // Shown, not yet confirmed: the action waits for the user.
            assertEquals(0, confirmed)
            dialog.positiveButton.performClick()
            waitUntil({ confirmed }) { confirmed == 1 }
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Types [query] in the address search the intent opens, searches and picks the place found; returns its result. */
    private fun searchAndPick(intent: Intent, query: String): Intent {
        val controller = Robolectric.buildActivity(SearchAddressActivity::class.java, intent).setup()
        try {
            val search = controller.get()
            lateinit var list: RecyclerView
            waitUntil({ "no search box" }) { search.findViewById<RecyclerView>(R.id.rv_list) != null }
            list = search.findViewById(R.id.rv_list)!!
            val input = search.findViewById<EditText>(R.id.et_input)!!
            input.setText(query)
            // The user pauses (the typed text's suggestions come first), then searches.
            repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(30) }
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            waitUntil({ "no row $query" }) { row(list, query) != null }
            row(list, query)!!.findViewById<TextView>(R.id.set)!!.performClick()
            waitUntil({ "not finished" }) { search.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(search).resultCode)
            return shadowOf(search).resultIntent
        } finally {
            controller.pause().stop().destroy()
        }
    }

    private fun orderViewModel(activity: OrderActivity): OrderViewModel {
        val field = OrderActivity::class.java.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }
        return (field.get(activity) as Lazy<*>).value as OrderViewModel
    }

    private fun fragments(activity: OrderActivity) =
        activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }

    private fun row(list: RecyclerView, text: String): View? {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map(list::getChildAt)
            .firstOrNull { it.findViewById<TextView>(R.id.title)?.text?.toString() == text }
    }

    private fun View.hasText(text: String): Boolean = when (this) {
        is TextView -> this.text.toString() == text
        is ViewGroup -> (0 until childCount).any { getChildAt(it).hasText(text) }
        else -> false
    }

    private fun click(root: View, text: String) {
        val node = nodes(root).firstOrNull { n -> SemanticsActions.OnClick in n.config && text in texts(n) }
            ?: throw AssertionError("no $text in ${texts(root)}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The innermost clickable node of the latest dialog showing [text] (the sheet's outer surface takes clicks too). */
    private fun clickable(text: String): SemanticsNode? =
        dialogNodes().lastOrNull { n -> SemanticsActions.OnClick in n.config && text in texts(n) }

    private fun texts(root: View): List<String> = nodes(root).flatMap { own(it) }

    private fun own(node: SemanticsNode): List<String> = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } +
        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    private fun texts(node: SemanticsNode): List<String> = own(node) + node.children.flatMap { texts(it) }

    private fun dialogNodes(): List<SemanticsNode> = nodes(ShadowDialog.getLatestDialog()?.window?.decorView)

    private fun dialogTexts() = dialogNodes().flatMap { own(it) }

    private fun nodes(root: View?): List<SemanticsNode> {
        if (root == null) return emptyList()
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
            failure?.let { throw AssertionError("failed on the main looper", it) }
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out: ${seen()}")
    }
}
