/*
 * Loads the web-based vertical plugins through ServiceLoader once per test process into a shared
 * list. Each plugin is created with a proxy AppApiProvider that answers only the context, a
 * gateway Retrofit builder and a notification presenter that records every push shown. Tests route
 * deep links through PluginRouter and check the product web view intents, or feed push payloads to
 * plugins' handlers and read the recorded notifications. Others mount history fragments on a bare
 * FragmentActivity and drive them with orders and bookings posted over HTTP to the gateway. The
 * companion's plugins and shown lists outlive each test, so setUp acts only while plugins is empty
 * and tests clear shown themselves.
 */
package com.kakao.t.plugin

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.api.catalog.CatalogApi
import app.api6.NotificationPresenter
import app.api6.VerticalPopupNavigator
import app.api7.AppApiProvider
import app.category.CategoryRepository
import app.config.ServerUrls
import app.crypto2.AesEncryptor
import app.deeplink3.PendingDeepLinkHolder
import app.di3.ExportProvider
import app.di3.ModuleRegistry
import app.di3.baseWebviewSchemeHeaders
import app.di3.extraWebviewSchemeHeaders
import app.koin.KoinManager
import app.links.DeepLink
import app.links.Notification2
import app.location5.BuildInfo
import app.location5.LocationFlowSource
import catalog.CatalogDisplayStore
import catalog.category.CategoryRepositoryImpl
import com.google.gson.Gson
import com.kakao.flower.FlowerPlugin
import com.kakao.snack.SnackPlugin
import com.kakao.pay.library.userawarewebview.view.SchemeHandler
import com.kakao.t.library.core.model.Location
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.presentation.productwebview.ProductWebViewActivity
import com.kakao.taxi.R
import datastore.SharedPrefsStorage
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.ServiceLoader
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import plugin.router.PluginRouter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer

/**
 * The web-based plugins join the app the way PluginModule joins them (ServiceLoader, onCreate with
 * the host's ApiProvider, each starting its own Koin container with the host's exports).
 */
@RunWith(RobolectricTestRunner::class)
class WebPluginsTest {

    /**
     * Runs before each test but does its work once: plugins lives in the companion, so later tests
     * reuse the plugins already created.
     */
    @Before
    fun setUp() {
        if (plugins.isNotEmpty()) return
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The host exports a Json that ignores unknown keys as its only shared type; it is loaded
        // into Koin and registered with ModuleRegistry before any plugin's onCreate runs.
        val host = object : ExportProvider {
            override val module = module { single { Json { ignoreUnknownKeys = true } } }
            override val exportTypes = listOf(typed(Json::class))
        }
        KoinManager.loadModules(listOf(host.module))
        ModuleRegistry.init(host)
        // A dynamic proxy implements NotificationPresenter: every show call appends its
        // notification and channel to shown, and every method returns null.
        val notifications = Proxy.newProxyInstance(NotificationPresenter::class.java.classLoader, arrayOf(NotificationPresenter::class.java)) { _, method, args ->
            if (method.name == "show") shown += args[0] as Notification2 to args[1] as Notification2.Channel
            null
        } as NotificationPresenter
        // The provider answers four method names, with hashCode always 0; any other call throws
        // UnsupportedOperationException naming the method, so a plugin asking for more fails at
        // once.
        val apiProvider = Proxy.newProxyInstance(AppApiProvider::class.java.classLoader, arrayOf(AppApiProvider::class.java)) { _, method, _ ->
            when (method.name) {
                "getApplicationContext" -> context
                "getGatewayRetrofitBuilder" -> Retrofit.Builder().baseUrl("$GATEWAY/")
                "getNotificationApi" -> notifications
                "hashCode" -> 0
                else -> throw UnsupportedOperationException(method.name)
            }
        } as AppApiProvider
        // Only providers whose type name is in WEB_PLUGINS are instantiated, because the stream
        // filters before get(); other plugins on the class path are never created.
        ServiceLoader.load(VerticalPlugin::class.java, VerticalPlugin::class.java.classLoader).stream()
            .filter { it.type().name in WEB_PLUGINS }
            .forEach { plugins += it.get().apply { onCreate(apiProvider) } }
        // The server is started after the plugins exist; tests that need it start it again
        // themselves.
        StubServer.start()
    }

    /** Web: a deep link reaches its plugin and opens the product web view on the linked page. */
    @Test
    fun deepLinksOpenTheProductWebView() {
        // All fifteen listed plugins must have been found; a missing service entry shows up here
        // as a size mismatch.
        assertEquals(WEB_PLUGINS.size, plugins.size)
        // associateBy keys plugins by id, so two plugins sharing an id would leave only the later
        // one in the router.
        val router = PluginRouter(plugins.associateBy { it.id }, PendingDeepLinkHolder())
        // Each host maps to its plugin's id, and the two differ in places; for example "teltevia"
        // must route to CAR_FIX.
        LINKS.forEach { (host, productCode) ->
            val deepLink = DeepLink.fromUri(Uri.parse("kakaot://$host?detail=%2Fbooking%3Fid%3D7"))!!
            val plugin = router.getDeepLinkTargetPlugin(deepLink)!!
            assertEquals(productCode, plugin.id)
            // single() also checks that the handler returns exactly one intent.
            val intent = plugin.deepLinkHandler()!!.handle(deepLink)!!.single()
            assertEquals("kakaot://product_webview", intent.dataString)
            assertEquals(productCode, intent.getStringExtra("productCode"))
            assertEquals("/booking?id=7", intent.getStringExtra("query"))
        }
    }

    /** Web: a link whose linked page holds a malformed percent escape still opens its product's web view. */
    @Test
    fun aLinkWithAMalformedEscapeStillOpensTheProductWebView() {
        val router = PluginRouter(plugins.associateBy { it.id }, PendingDeepLinkHolder())
        LINKS.forEach { (host, productCode) ->
            val deepLink = DeepLink.fromUri(Uri.parse("kakaot://$host?detail=%2Fbooking%3Fid%3D%25zz"))!!
            val intent = router.getDeepLinkTargetPlugin(deepLink)!!.deepLinkHandler()!!.handle(deepLink)!!.single()
            assertEquals("kakaot://product_webview", intent.dataString)
            assertEquals(productCode, intent.getStringExtra("productCode"))
            assertEquals("/booking?id=%zz", intent.getStringExtra("query"))
        }
    }

    /**
     * The plugins out of the first list join at start; each one's link opens its product's web view at the
     * linked path, and a vehicle-deal or rent-a-car-abroad push with a message is shown and opens that product's page.
     */
    @Test
    fun laterPluginsOpenTheirLinksAndPushes() {
        val router = PluginRouter(plugins.associateBy { it.id }, PendingDeepLinkHolder())
        // These three links use setPath instead of detail, with the same encoded value and the
        // same expected query.
        listOf("jaldato" to "JALDATO", "vehicle_deal" to "VEHICLE_DEAL", "global_rentcar" to "GLOBAL_RENTCAR").forEach { (host, productCode) ->
            val deepLink = DeepLink.fromUri(Uri.parse("kakaot://$host?setPath=%2Fbooking%3Fid%3D7"))!!
            val plugin = router.getDeepLinkTargetPlugin(deepLink)!!
            assertEquals(productCode, plugin.id)
            val intent = plugin.deepLinkHandler()!!.handle(deepLink)!!.single()
            assertEquals("kakaot://product_webview", intent.dataString)
            assertEquals(productCode, intent.getStringExtra("productCode"))
            assertEquals("/booking?id=7", intent.getStringExtra("query"))
        }
        // shown is cleared for each product, so single() below sees only that round's
        // notification.
        listOf("VEHICLE_DEAL", "GLOBAL_RENTCAR").forEach { productCode ->
            shown.clear()
            val receiver = plugins.first { it.id == productCode }.pushMessageHandler()!!
            shadowOf(Looper.getMainLooper()).idle()
            // The first payload has no message and must produce nothing, so only the second
            // payload yields the single notification checked below.
            receiver.receiveMessage("""{"title":"t"}""", null)
            receiver.receiveMessage("""{"message":"Deal ready","landing_url":"/deal"}""", null)
            shadowOf(Looper.getMainLooper()).idle()
            val (notification, channel) = shown.single()
            assertEquals("Deal ready", notification.message)
            // Both products post on the NORMAL channel, and landing_url becomes the query extra.
            assertEquals("NORMAL", channel.id)
            assertEquals(productCode, notification.intents.single().getStringExtra("productCode"))
            assertEquals("/deal", notification.intents.single().getStringExtra("query"))
        }
        // Cleared so that the shared list is empty for the next test.
        shown.clear()
    }

    /** A rent-a-car-abroad push whose landing page does not URL-decode is shown as it came, and later pushes too. */
    @Test
    fun pushWithAnUndecodableLandingPageKeepsLaterPushes() {
        shown.clear()
        val receiver = plugins.first { it.id == "GLOBAL_RENTCAR" }.pushMessageHandler()!!
        shadowOf(Looper.getMainLooper()).idle()
        // "100%" ends in a bare percent sign that cannot be URL-decoded; the push must still be
        // shown with that landing page kept as it came, and the next push must still be handled.
        receiver.receiveMessage("""{"message":"Sale","landing_url":"/deal?d=100%"}""", null)
        receiver.receiveMessage("""{"message":"Deal ready","landing_url":"/deal"}""", null)
        shadowOf(Looper.getMainLooper()).idle()
        // Notifications are recorded in the order the pushes were received.
        assertEquals(listOf("Sale", "Deal ready"), shown.map { it.first.message })
        assertEquals("/deal?d=100%", shown.first().first.intents.single().getStringExtra("query"))
        shown.clear()
    }

    /** A flight push with a landing page is shown on its channel and opens that page; one without is dropped. */
    @Test
    fun flightPushShowsOnItsChannel() {
        val receiver = plugins.first { it.id == "FLIGHT" }.pushMessageHandler()!!
        shadowOf(Looper.getMainLooper()).idle()
        // This FLIGHT payload has no landing_url and is dropped; the next one's landing_url is
        // percent-encoded and is expected decoded as "/gate?no=12".
        receiver.receiveMessage("""{"noti_type":"FLIGHT_INFO","title":"t","message":"No page"}""", null)
        receiver.receiveMessage("""{"noti_type":"BOARDING_READY_NOTIFY","landing_url":"%2Fgate%3Fno%3D12","message":"Boarding"}""", null)
        shadowOf(Looper.getMainLooper()).idle()
        val (notification, channel) = shown.single()
        assertEquals("Boarding", notification.message)
        // The expected channel is BOARDING_NOTIFY, not the NORMAL channel the other products'
        // pushes use.
        assertEquals("BOARDING_NOTIFY", channel.id)
        assertEquals("/gate?no=12", notification.intents.single().getStringExtra("query"))
    }

    /** Web: the train link opens the product web view on the product's landing page, at the linked path. */
    @Test
    fun trainLinkOpensItsLandingPage() {
        StubServer.start()
        val context = ApplicationProvider.getApplicationContext<Context>()
        // A Retrofit with a Gson converter on the same gateway feeds the catalog API of the
        // category repository below.
        val gateway = Retrofit.Builder().baseUrl("$GATEWAY/")
            .addConverterFactory(GsonConverterFactory.create()).build()
        // A fixed location source: one current fix at 37.5, 127.0, no last location, no updates,
        // always available and never reported as mocked.
        val location = object : LocationFlowSource {
            override val lastLocation: Maybe<Location?> = Maybe.empty()
            override val location: Single<Location?> = Single.just(Location(37.5, 127.0))
            override val locationUpdates: Flowable<Location?> = Flowable.empty()
            override fun isAvailable(): Single<Boolean?> = Single.just(true)
            override val isMockLocationProvider: Single<Boolean?> = Single.just(false)
            override fun resolveAvailability(): Completable = Completable.complete()
        }
        // The device is online.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        // The active network is given the internet capability, so the screen sees a connection.
        shadowOf(connectivity).setNetworkCapabilities(
            connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) },
        )
        ScreenHost.themed(context, ProductWebViewActivity::class.java)
        // Koin definitions for this screen: the application and its stage URLs, build info, empty
        // scheme-handler lists under both qualifiers, the fixed location, a category repository on
        // the gateway, and a popup navigator whose every method returns null.
        ScreenHost.start(context, module {
            single<Application> { context as Application }
            single<ServerUrls> { (context as com.kakao.t.Application).stage }
            single { BuildInfo(false, false, true, "1", "1", false) }
            single<List<SchemeHandler>>(baseWebviewSchemeHeaders) { emptyList() }
            single<List<SchemeHandler>>(extraWebviewSchemeHeaders) { emptyList() }
            single<LocationFlowSource> { location }
            single<CategoryRepository> {
                CategoryRepositoryImpl(
                    gateway.create(CatalogApi::class.java), location,
                    CatalogDisplayStore(SharedPrefsStorage(context, "t_local_cache"), converter.GsonConverterFactory(Gson()), AesEncryptor("web")),
                )
            }
            single<VerticalPopupNavigator> {
                Proxy.newProxyInstance(VerticalPopupNavigator::class.java.classLoader, arrayOf(VerticalPopupNavigator::class.java)) { _, _, _ -> null } as VerticalPopupNavigator
            }
        })
        val link = DeepLink.fromUri(Uri.parse("kakaot://korail?detail=%2Fbooking%3Fid%3D7"))!!
        // KORAIL's handler builds the same kind of product web view intent that
        // deepLinksOpenTheProductWebView checks, and this test launches it.
        val intent = plugins.first { it.id == "KORAIL" }.deepLinkHandler()!!.handle(link)!!.single()
        ActivityScenario.launch<ProductWebViewActivity>(intent).use { scenario ->
            var url: String? = null
            // Polls up to 300 times, 10 ms apart, for a web view to appear in the tree and load a
            // URL; return@use leaves the block with the assertion as soon as a URL is seen.
            repeat(300) {
                shadowOf(Looper.getMainLooper()).idle()
                scenario.onActivity { url = webView(it.window.decorView)?.let { shadowOf(it).lastLoadedUrl } }
                // The expected URL is the product's landing page with the linked path
                // "/booking?id=7" appended.
                if (url != null) return@use assertEquals("https://example.invalid/korail/booking?id=7", url)
                Thread.sleep(10)
            }
            throw AssertionError("no page loaded")
        }
    }

    /** Flower: an order the shop's page placed is listed in the plugin's history and opens its detail. */
    @Test
    fun flowerHistoryListsAnOrderAndOpensItsDetail() {
        // The flower plugin's history fragment needs no !!, unlike snack's below.
        historyListsAnOrderAndOpensItsDetail("flower", (plugins.first { it.id == "FLOWER" } as FlowerPlugin).onCreateHistoryFragment())
    }

    /** Snack: the same through the snack plugin's own history screens. */
    @Test
    fun snackHistoryListsAnOrderAndOpensItsDetail() {
        historyListsAnOrderAndOpensItsDetail("snack", (plugins.first { it.id == "SNACK" } as SnackPlugin).onCreateHistoryFragment()!!)
    }

    /** Bus, train, flight, shuttle, commute bus: a booking made on the product's page is listed in its plugin's history. */
    @Test
    fun bookingHistoriesListABooking() {
        StubServer.start()
        // Each booking names its product in the destination, so every product's row text is
        // unique.
        listOf("bustago" to "BUSTAGO", "korail" to "KORAIL", "flight" to "FLIGHT", "shuttle" to "SHUTTLE", "commutebus" to "COMMUTEBUS").forEach { (product, id) ->
            post("/$product/bookings", """{"origin":"Seoul","destination":"Gangneung $product","passengers":2,"fare":15000}""")
            val plugin = plugins.first { it.id == id }
            // Every product gets a fresh host; the history fragment is fetched by reflection on
            // the method name, so no cast to each product's class is needed.
            val host = historyHost()
            host.get().supportFragmentManager.beginTransaction()
                .add(android.R.id.content, plugin.javaClass.getMethod("onCreateHistoryFragment").invoke(plugin) as Fragment).commitNow()
            // Waits until a visible text contains this product's destination.
            waitFor { texts(host.get().window.decorView).firstOrNull { "Gangneung $product" in it } }
            // The host is torn down before the next product's host is built.
            host.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun historyListsAnOrderAndOpensItsDetail(product: String, history: Fragment) {
        StubServer.start()
        // The order's id is kept so the detail screen opened later can be checked against it.
        val placed = order(product, "Tulips", 12000, 2)
        val context = ApplicationProvider.getApplicationContext<Context>()
        val host = historyHost()
        // commitNow attaches the fragment synchronously, so the list can be polled right away.
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, history).commitNow()
        val row = waitFor { row(host.get(), "Tulips x2") }
        // The newest order heads the list, dated by its delivery day, with its card and amount.
        assertEquals(row, host.get().findViewById<RecyclerView>(R.id.rv_history_list)!!.getChildAt(0))
        // The row's visible texts in layout order, with the more-button label dropped because its
        // text comes from resources.
        assertEquals(listOf("2027/01/05", "Item", "Tulips x2", "Recipient", "Kim", "Shinhan", "27,000 won"), texts(row).filter { it != context.getString(R.string.base_more) })
        // Tapping the row starts the detail activity, which the shadow records instead of
        // launching.
        row.performClick()
        val detail = shadowOf(host.get()).nextStartedActivity
        // The detail is keyed by the id returned when the order was placed.
        assertEquals(placed, detail.getStringExtra("order_id"))
        // The detail's class is only known from the intent's component, so it is loaded by name to
        // be themed.
        ScreenHost.themed(context, Class.forName(detail.component!!.className).asSubclass(Activity::class.java))
        ScreenHost.start(context)
        ActivityScenario.launch<Activity>(detail).use { scenario ->
            val shown = waitFor { var t: List<String>? = null; scenario.onActivity { t = texts(it.window.decorView) }; t?.takeIf { "Tulips" in it } }
            // "Order number" must be directly followed by the placed order's id.
            assertEquals(listOf("Order number", placed), shown.subList(shown.indexOf("Order number"), shown.indexOf("Order number") + 2))
            scenario.onActivity {
                assertEquals("27,000 won", it.findViewById<TextView>(R.id.tv_final_payment_fare)!!.text.toString())
                assertEquals("2027/01/05", it.findViewById<TextView>(R.id.tv_date)!!.text.toString())
            }
        }
        host.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The flower history opens no detail for a cancelled order, and an order deleted from the list leaves it (and the server's list). */
    @Test
    fun flowerHistoryKeepsCancelledOrdersClosedAndDeletes() {
        StubServer.start()
        order("flower", "Lilies", 20000, 1)
        val cancelled = order("flower", "Daisies", 9000, 1)
        // The cancel path puts "FLOWER-" in front of the shop's order id.
        post("/flower/orders/FLOWER-$cancelled/cancel", "{}")
        val host = historyHost()
        host.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, (plugins.first { it.id == "FLOWER" } as FlowerPlugin).onCreateHistoryFragment()).commitNow()
        // Tapping a cancelled order's row must start nothing.
        waitFor { row(host.get(), "Daisies x1") }.performClick()
        assertNull(shadowOf(host.get()).nextStartedActivity)

        // Deleting takes three steps: the row's more button opens a dialog, its delete item opens
        // a confirmation, and the confirm label is clicked on the latest dialog.
        waitFor { row(host.get(), "Lilies x1") }.findViewById<View>(R.id.btn_more)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_flower_dialog_item_delete)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // click matches a visible TextView whose text equals the label exactly; first() throws if
        // none is found.
        click(ShadowDialog.getLatestDialog().window!!.decorView, ApplicationProvider.getApplicationContext<Context>().getString(R.string.base_confirm))
        // Waits for Lilies to leave while Daisies stays, so a list that is briefly empty while it
        // reloads does not pass.
        waitFor { host.get().takeIf { row(it, "Daisies x1") != null && row(it, "Lilies x1") == null } }
        // The server's history must no longer hold the deleted order either.
        assertFalse(fetch("/flower/histories").contains("Lilies"))
        host.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The screen the history list stands on, in the Material theme the app's screens are built on. */
    private fun historyHost() = Robolectric.buildActivity(FragmentActivity::class.java)
        .also { it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar) }.setup()

    /** Places an order as the shop's web page does; its shop order id. */
    private fun order(product: String, item: String, price: Int, quantity: Int): String {
        val body = """{"item":"$item","price":$price,"quantity":$quantity,"recipient":"Kim","address":"1 Main St","delivery_date":"2027-01-05","card_name":"Shinhan"}"""
        // The response is parsed into a Map, and its vertical_order_id is cast to String and
        // returned.
        return Gson().fromJson(post("/$product/orders", body), Map::class.java)["vertical_order_id"] as String
    }

    /**
     * Sends the JSON body and returns the response text; a response without a body fails the !!.
     */
    private fun post(path: String, json: String) = http.newCall(
        Request.Builder().url(GATEWAY + path).post(json.toRequestBody("application/json".toMediaType())).build()
    ).execute().use { it.body!!.string() }

    private fun fetch(path: String) = http.newCall(Request.Builder().url(GATEWAY + path).build()).execute().use { it.body!!.string() }

    /** The history row (a child of the list) that shows [text]. */
    private fun row(activity: FragmentActivity, text: String): View? {
        // Returning null before the list exists lets waitFor keep polling.
        val list = activity.findViewById<RecyclerView>(R.id.rv_history_list) ?: return null
        // Only attached children are searched, so a row outside the laid-out range is not found.
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in texts(it) }
    }

    private fun click(root: View, label: String) {
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        // Walks the whole tree depth first and clicks the first visible TextView whose text is
        // exactly the label.
        all(root).first { it is TextView && it.visibility == View.VISIBLE && it.text.toString() == label }.performClick()
    }

    /**
     * Collects texts depth first; views that are not shown and TextViews with empty text are
     * skipped, and subclasses of TextView count too.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown && view.text.isNotEmpty()) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Up to 500 tries, each advancing the looper 20 ms and sleeping 10 ms of real time, before
     * giving up.
     */
    private fun <T : Any> waitFor(found: () -> T?): T {
        repeat(500) {
            // Lists and screens lay out on the next frame.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            found()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("not shown in time")
    }

    /**
     * Returns the first WebView in depth-first order, or null if there is none.
     */
    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }

    companion object {
        /**
         * The gateway base comes from the app.gateway.url system property, with a local default.
         */
        private val GATEWAY = System.getProperty("app.gateway.url", "http://127.0.0.1:8080")
        private val http = OkHttpClient()
        /**
         * plugins and shown are shared by every test in the process.
         */
        private val plugins = mutableListOf<VerticalPlugin>()
        private val shown = mutableListOf<Pair<Notification2, Notification2.Channel>>()
        /**
         * Fully qualified class names that setUp matches against each service provider's type.
         */
        private val WEB_PLUGINS = listOf(
            "com.kakao.flight.FlightPlugin", "com.kakao.carwash.CarWashPlugin", "com.kakao.commutebus.CommuteBusPlugin",
            "com.kakao.korail.KorailPlugin", "com.kakao.leisure.LeisurePlugin", "com.kakao.sellcar.SellCarPlugin",
            "com.kakao.shuttle.ShuttlePlugin", "com.kakao.teltevia.TelteViaPlugin", "com.kakao.carinspection.CarInspectionPlugin",
            "com.kakao.bustago.BustagoPlugin", "com.kakao.flower.FlowerPlugin", "com.kakao.snack.SnackPlugin",
            "com.kakao.jaldato.JaldaToPlugin", "com.kakao.pelsalio.PelsaLioPlugin", "com.kakao.global_rentcar.GlobalRentCarPlugin",
        )
        /**
         * Deep-link hosts paired with the plugin ids they must route to.
         */
        private val LINKS = listOf(
            "flight" to "FLIGHT", "carwash" to "CAR_WASH", "commutebus" to "COMMUTEBUS", "korail" to "KORAIL",
            "leisure" to "LEISURE", "carshop" to "SELLCAR", "shuttle" to "SHUTTLE", "teltevia" to "CAR_FIX",
            "carinspection" to "CAR_INSPECTION", "bustago" to "BUSTAGO", "flower" to "FLOWER", "snack" to "SNACK",
        )
    }
}
