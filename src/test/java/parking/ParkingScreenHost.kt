package parking

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModel
import app.lorbeto.toKatec
import app.module.ParkingKoin
import app.parking3.ParkingManager
import app.parking4.PaymentContextDelegate
import app.payment3.PaymentContext
import app.runtime.AppRuntime
import app.vertical.car.VerticalCarInfo
import app.vertical.car.VerticalSelectedCarInfo
import geo.Wgs84Coordinate
import location.provider.CarManager
import location.provider.DeviceRegistry
import location.provider.LocationService
import location.provider.PaymentManager
import location.provider.ServerConfig
import location.provider.SessionConnector
import location.provider.UserAgreementManager
import okhttp3.OkHttpClient
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import parking7.CallInfo
import payment4.PaymentProviders.PaymentMethodType2
import product.detail2.CompositeProductDetail
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.ParkingPayRoutes
import stubserver.StubServer
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * The parking plugin's container as ParkingPlugin.onCreate starts it (the parking modules in their own Koin), with the
 * two delegates the parking screens read answering what the pass screens ask, on a device online at Busan Station (no
 * lot of the other tests near it); the stand-in's season tickets, waits and passes emptied. The host's side stands in
 * small: the gateway, a tracker that keeps nothing, nothing unpaid, the composite products the test puts in
 * [products], the user's [cars] (the first one selected; the host's car registration and selection only noted in [carAddScreens],
 * [carSelectScreens]), no parking call in use, the card the user
 * picked in the host's payment sheet ([chosenCard]; its PIN screen is the host's), this device's id.
 */
object ParkingScreenHost {

    /** The composite product details by package id, as the composite back end answers them. */
    val products = mutableMapOf<String, CompositeProductDetail>()
    val cars = mutableListOf<VerticalCarInfo>()
    var selectedCarId: String? = null

    /** The host's car registration and car selection pages opened, by the service code they were opened for. */
    val carAddScreens = mutableListOf<String>()
    val carSelectScreens = mutableListOf<String>()

    /** The payment method picked in the host's payment sheet: its key and type, or none. */
    var chosenCard: Pair<String, String>? = null
    const val DEVICE_ID = "device-parking-1"
    val HERE = Wgs84Coordinate(35.115225, 129.042243)

    fun start(context: Application) {
        // What ends the test JVM (the app's handler exits on an uncaught exception) is printed first.
        val ends = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { t, e -> System.out.println("UNCAUGHT on ${t.name}"); e.printStackTrace(System.out); ends?.uncaughtException(t, e) }
        StubServer.start()
        ParkingPayRoutes.clearTickets()
        products.clear()
        cars.clear()
        selectedCarId = null
        carAddScreens.clear()
        carSelectScreens.clear()
        chosenCard = "card-1" to "CARD"
        val gateway = Retrofit.Builder()
            .baseUrl(System.getProperty("app.gateway.url", "http://127.0.0.1:8080") + "/")
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        ParkingKoin.modules(ParkingManager.koinModule + module { single<Context> { context } })
        AppRuntime.initKoin(ParkingKoin.parkingKoinInstance.koin)
        val payment = only<PaymentManager>(mapOf()) { name, args ->
            when (name) {
                "getUnPaidScreenResultLauncher" ->
                    (args[0] as AppCompatActivity).registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
                "getSelectedPaymentMethodId" -> chosenCard?.first
                "getSelectedPaymentMethodType" -> chosenCard?.second
                "isSelectedPaymentMethod" -> chosenCard != null
                "getCouponList" -> emptyList<Any>()
                "getPinScreenIntent" -> chosenCard?.let {
                    PaymentContext.getPinScreenIntent(args[0] as Context, PaymentMethodType2.valueOf(it.second), it.first, false)
                }
                "convertPinScreenResult" -> PaymentContextDelegate().convertPinScreenResult(args[0] as Intent?)
                else -> null
            }
        }
        val carInfo = only<CarManager>(mapOf()) { name, args ->
            when (name) {
                "getCarInfoList" -> cars.toList()
                "getSelectedCarInfo" -> cars.firstOrNull { it.id == (selectedCarId ?: cars.firstOrNull()?.id) }
                    ?.let { VerticalSelectedCarInfo(it.id, it.number, it.name, it.identityVerified) }
                "setSelectedCar" -> { selectedCarId = args[1] as String; Unit }
                "showCarAddScreen" -> { carAddScreens += args[1] as String; Unit }
                "showCarSelectPopup" -> { carSelectScreens += args[1] as String; Unit }
                else -> null
            }
        }
        val user = only<DeviceRegistry>(mapOf("getDeviceUuid" to DEVICE_ID)) { _, _ -> null }
        val connection = only<SessionConnector>(mapOf()) { _, _ -> null }
        // The device stands at Busan Station.
        val location = only<LocationService>(mapOf("getCachedGpsWgs84" to HERE, "currentGpsPoint" to HERE)) { name, args ->
            when (name) {
                "wgs84ToKatec" -> Wgs84Coordinate(args[0] as Double, args[1] as Double).toKatec().let { Point(it.x, it.y) }
                else -> null
            }
        }
        // The user has agreed to no parking terms yet (a Result-returning member: its name is mangled, it answers the
        // success value itself).
        val agreement = only<UserAgreementManager>(mapOf()) { name, _ ->
            if (name.startsWith("fetchUserAgreement")) emptyList<Any>() else null
        }
        AppRuntime.initialize(
            only(
                mapOf(
                    "getApp" to only<ServerConfig>(mapOf("isNaviApp" to false)) { _, _ -> null }, "getPayment" to payment,
                    "getCarInfo" to carInfo, "getUser" to user, "getConnection" to connection,
                    "getAgreement" to agreement, "getLocation" to location,
                ),
            ),
        )
        val tracker = only<app.tracking.AnalyticsTracker>(mapOf()) { _, _ -> null }
        val parking = only<ParkingManager.ParkingDelegate>(mapOf("getRetrofit" to gateway, "getParkingContextTracker" to tracker)) { name, args ->
            when (name) {
                "getProductDetail" -> products[args[0]]
                "getInUsedCall" -> emptyList<CallInfo>()
                else -> null
            }
        }
        ParkingManager.initialize(context, parking)
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, online)
    }

    /** A car of the user's with its plate. */
    fun car(id: String, number: String) = VerticalCarInfo(id, "Car $id", null, number, null, true, null, null, null, false)

    /** The screen's view model of type [T], as Koin put it in the activity's store. */
    inline fun <reified T : ViewModel> AppCompatActivity.screenModel(): T =
        viewModelStore.keys().map { viewModelStore.get(it) }.filterIsInstance<T>().single()

    /**
     * Taps the control showing or read out as [text] (the nearest clickable node around it, the page swiped up until it shows) once
     * it is enabled, as a finger would, until [done] (the app's taps are throttled: one too soon after another is
     * dropped, so it is tapped again).
     */
    fun tap(activity: Activity, text: String, done: () -> Boolean) {
        val end = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        while (System.nanoTime() < end) {
            val nodes = composeNodes(activity.window.decorView)
            val shown = nodes.filter { node ->
                listOf(SemanticsProperties.Text, SemanticsProperties.ContentDescription).any { (node.config.getOrNull(it)?.joinToString() ?: "").contains(text) }
            }
            shown.mapNotNull { node -> generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config } }
                .firstOrNull { SemanticsProperties.Disabled !in it.config }
                ?.let { it.config[SemanticsActions.OnClick].action!!.invoke() }
            // Not on the screen yet (a list composes only what it shows): the page is swiped up.
            if (shown.isEmpty()) {
                nodes.firstOrNull { SemanticsActions.ScrollBy in it.config && SemanticsProperties.VerticalScrollAxisRange in it.config }
                    ?.let { it.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 300f) }
            }
            repeat(10) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                if (done()) return
                Thread.sleep(10)
            }
        }
        throw AssertionError("tapping '$text' did nothing; shown: " + composeNodes(activity.window.decorView).mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() })
    }

    fun composeNodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> generateSequence(listOf(view.semanticsOwner.unmergedRootSemanticsNode)) { level ->
            level.flatMap { it.children }.ifEmpty { null }
        }.flatten().toList()
        is ViewGroup -> (0 until view.childCount).flatMap { composeNodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun waitUntil(condition: () -> Boolean) {
        val end = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * An implementation of [T] answering the named getters with the given values, other calls with [other] (a
     * null answer to a call returning a number or a flag: none, zero, false); without [other], calls not named fail.
     */
    private inline fun <reified T> only(
        answers: Map<String, Any>,
        noinline other: ((String, Array<Any?>) -> Any?)? = null,
    ): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args?.get(0)
            "toString" -> "test ${T::class.java.simpleName}"
            else -> answers[method.name] ?: other?.invoke(method.name, args ?: emptyArray())
                ?: if (other != null) none(method) else throw UnsupportedOperationException("${T::class.java.simpleName}.${method.name}")
        }
    } as T

    private fun none(method: Method): Any? = when (method.returnType) {
        java.lang.Boolean.TYPE -> false
        java.lang.Long.TYPE -> 0L
        Integer.TYPE -> 0
        else -> null
    }
}
