package com.kakao.logistics.feature.order.address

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
import activecount.SearchHistoryRepository2
import app.api5.ApiProvider
import app.koin.KoinManager
import app.koin.holder.LogisticsKoin
import app.location5.LocationFlowSource
import app.logistics.usecase.ClearSearchHistoryUseCase
import com.airbnb.mvrx.withState
import com.kakao.logistics.LogisticsPlugin
import com.kakao.logistics.domain.model.order.FillOutAddressSteps
import com.kakao.logistics.domain.model.order.OrderSteps
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import com.kakao.logistics.feature.order.OrderActivity
import com.kakao.logistics.feature.order.OrderViewModel
import com.kakao.logistics.feature.order.orderform.OrderFormFragment
import com.kakao.logistics.feature.order.orderform.OrderFormNavigation
import com.kakao.logistics.feature.order.orderform.OrderFormViewModel
import com.kakao.logistics.feature.order.routemap.RouteMapHomeFragment
import com.kakao.logistics.feature.searchaddress.SearchAddressActivity
import com.kakao.t.Application
import com.kakao.t.library.core.model.LatLng
import com.kakao.t.library.core.model.Location
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.presentation.home.info.AccountHost
import com.kakao.taxi.R
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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
import java.time.Duration

/**
 * From the order form of a returning sender (pickup and drop-off in the history): each address row's scene opens
 * its address page, which opens the address search at once; the place picked, the page takes the detail, the name and
 * the phone and, once the stand-in offers quick delivery there, hands the address back to the form. The form's
 * "ask the recipient" card asks which address, and the recipient's number and the sender's name make the request.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w400dp-h1600dp")
class AddressPagesTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private var failure: Throwable? = null

    /** The app as started, the device at Pangyo Station; the plugin's order screen, on the order form. */
    private fun openOrderForm(): ActivityController<OrderActivity> {
        // A failure on the main looper's coroutines (the app's crash reporter would end the test run instead of telling it).
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace(); failure = e }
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
        val plugin = LogisticsPlugin().apply { onCreate(KoinManager.getKoin().get<ApiProvider> { parametersOf(this) }) }
        // A returning sender: the last order's pickup and drop-off, each with its contact, stand in the history.
        runBlocking {
            val koin = LogisticsKoin.logisticsKoinInstance.koin
            koin.get<ClearSearchHistoryUseCase>()()
            val history = koin.get<SearchHistoryRepository2>()
            history.add(
                LogisticsSearchHistory(
                    LogisticsSearchHistory.Target.ORIGIN, LogisticsSearchHistory.Type.PLACE, LatLng(37.3947, 127.1112),
                    LogisticsSearchHistory.AddressInfo("Pangyo Tower", "Pangyoyeok-ro 1", "3F", "Sender", "01023456789"),
                ),
            )
            history.add(
                LogisticsSearchHistory(
                    LogisticsSearchHistory.Target.DESTINATION, LogisticsSearchHistory.Type.PLACE, LatLng(37.5547, 126.9707),
                    LogisticsSearchHistory.AddressInfo("Seoul Station", "Hangang-daero 405", "Gate 2", "Receiver", "01098765432"),
                ),
            )
        }
        val controller = Robolectric.buildActivity(OrderActivity::class.java, plugin.getCreateCallActivityIntent()).setup()
        val activity = controller.get()
        waitUntil({ fragments(activity) }) { fragments(activity).any { it is OrderFormFragment } }
        return controller
    }

    @Test
    fun pickupAndDropOffAreChangedOnTheirAddressPages() {
        val controller = openOrderForm()
        try {
            val activity = controller.get()
            val root = { activity.window.decorView }
            val order = { withState(orderViewModel(activity)) { it } }
            changeAddress(activity, OrderFormNavigation.AddressPickerAction.QuickAddressDeparture, "Pangyo Techno Valley", "5F", "Kim")
            waitUntil({ order() }) { (order().departureAddress as? OrderSteps)?.poi == "Pangyo Techno Valley" }
            changeAddress(activity, OrderFormNavigation.AddressPickerAction.QuickAddressDestination, "Gangnam Station", "Exit 10", "Lee")
            waitUntil({ order() }) { (order().destinationAddress as? OrderSteps)?.poi == "Gangnam Station" }

            // The form shows both.
            waitUntil({ texts(root()) }) { texts(root()).let { t -> t.any { "Pangyo Techno Valley" in it } && t.any { "Gangnam Station" in it } } }
            // With the detail, the name and the phone, each is a complete step.
            val departure = order().departureAddress as OrderSteps
            val destination = order().destinationAddress as OrderSteps
            assertEquals(listOf("5F", "Kim", "01055556666"), listOf(departure.detailAddress, departure.userName, departure.userPhone))
            assertEquals(listOf("Exit 10", "Lee", "01055556666"), listOf(destination.detailAddress, destination.userName, destination.userPhone))
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun theFormAsksTheRecipientForTheDropOff() {
        val controller = openOrderForm()
        try {
            val activity = controller.get()
            val root = { activity.window.decorView }
            val order = { withState(orderViewModel(activity)) { it } }
            val ask = app.getString(R.string.logistics_order_form_address_card_address_request)
            waitUntil({ texts(root()) }) { clickable(root(), ask) != null }
            clickable(root(), ask)!!.config[SemanticsActions.OnClick].action!!.invoke()
            // The form asks which address the recipient gives: the drop-off.
            waitUntil({ ShadowDialog.getLatestDialog() }) { ShadowDialog.getLatestDialog()?.isShowing == true }
            val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.vw_list)!!
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
            (0 until list.childCount).map(list::getChildAt)
                .first { it.hasText(app.getString(R.string.logistics_address_request_select_destination)) }.performClick()
            // The request takes the recipient's mobile number and the sender's name.
            waitUntil({ dialogTexts() }) { dialogNodes().count { SemanticsActions.SetText in it.config } >= 2 }
            dialogNodes().filter { SemanticsActions.SetText in it.config }[0].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("01077778888"))
            dialogNodes().filter { SemanticsActions.SetText in it.config }[1].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Sender"))
            val next = { dialogNodes().lastOrNull { n -> SemanticsActions.OnClick in n.config && SemanticsProperties.Disabled !in n.config && n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.endsWith("request next") } } }
            waitUntil({ dialogTexts() }) { next() != null }
            next()!!.config[SemanticsActions.OnClick].action!!.invoke()

            // The drop-off is now the request, and the order goes on on the route map.
            waitUntil({ order() to fragments(activity) }) { fragments(activity).any { it is RouteMapHomeFragment } }
            val asked = order().destinationAddress as FillOutAddressSteps
            assertEquals("01077778888" to "Sender", asked.userPhone to asked.requestUserName)
            assertEquals("Pangyo Tower", (order().departureAddress as OrderSteps).poi)
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Sends the form's [action] for an address row; on the address page it opens, picks [place] in the search, types
     * the detail, [name] and a phone, and taps next; waits for the form to come back.
     */
    private fun changeAddress(activity: OrderActivity, action: OrderFormNavigation, place: String, detail: String, name: String) {
        val root = { activity.window.decorView }
        // The scene the form's address row sends (its modify click): the form navigates to the address page.
        val form = fragments(activity).first { it is OrderFormFragment }
        val scenes = OrderFormFragment::class.java.getDeclaredField("orderFormViewModel\$delegate").apply { isAccessible = true }
        ((scenes.get(form) as Lazy<*>).value as OrderFormViewModel).navigateScene(action)
        var search: Intent? = null
        waitUntil({ fragments(activity) }) {
            search = generateSequence { shadowOf(activity).nextStartedActivityForResult }
                .firstOrNull { it.intent.component?.className == SearchAddressActivity::class.java.name }?.intent
            search != null
        }
        val page = fragments(activity).first { it is AddressDepartureFragment || it is AddressDestinationFragment }
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, searchAndPick(search!!, place))

        waitUntil({ texts(root()) }) { texts(root()).any { place in it } }
        field(root(), app.getString(R.string.logistics_address_destination_input_guide_detail_address)).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(detail))
        field(root(), app.getString(R.string.logistics_address_departure_input_guide_pure_name)).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(name))
        field(root(), app.getString(R.string.logistics_address_input_guide_phone)).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("01055556666"))
        val label = app.getString(R.string.logistics_address_departure_input_next)
        val next = { nodes(root()).lastOrNull { n -> SemanticsActions.OnClick in n.config && SemanticsProperties.Disabled !in n.config && label in texts(n) } }
        waitUntil({ texts(root()) }) { next() != null }
        next()!!.config[SemanticsActions.OnClick].action!!.invoke()
        waitUntil({ texts(root()) + ShadowDialog.getLatestDialog()?.isShowing }) {
            page !in fragments(activity) && fragments(activity).any { it is OrderFormFragment }
        }
    }

    /** Types [query] in the address search the intent opens, searches and picks the place found; returns its result. */
    private fun searchAndPick(intent: Intent, query: String): Intent {
        val controller = Robolectric.buildActivity(SearchAddressActivity::class.java, intent).setup()
        try {
            val search = controller.get()
            waitUntil({ "no search box" }) { search.findViewById<RecyclerView>(R.id.rv_list) != null }
            val list = search.findViewById<RecyclerView>(R.id.rv_list)!!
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

    /** The innermost enabled clickable node showing [text]. */
    private fun clickable(root: View, text: String): SemanticsNode? =
        nodes(root).lastOrNull { n -> SemanticsActions.OnClick in n.config && SemanticsProperties.Disabled !in n.config && text in texts(n) }

    /** The text field that shows [hint] while empty. */
    private fun field(root: View, hint: String): SemanticsNode =
        nodes(root).firstOrNull { SemanticsActions.SetText in it.config && hint in texts(it) } ?: throw AssertionError("no field $hint in ${texts(root)}")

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
            failure?.let { throw AssertionError("failed on the main looper", it) }
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out: ${seen()}")
    }
}
