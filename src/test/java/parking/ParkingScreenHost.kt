package parking

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import app.module.ParkingKoin
import app.parking3.ParkingManager
import app.runtime.AppRuntime
import location.provider.PaymentManager
import location.provider.ServerConfig
import okhttp3.OkHttpClient
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.ParkingPayRoutes
import stubserver.StubServer
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * The parking plugin's container as ParkingPlugin.onCreate starts it (the parking modules in their own Koin), with the
 * two delegates the parking screens read answering what the pass screens ask (not the navi app, the gateway, a
 * tracker that keeps nothing, the unpaid-fare launcher every parking screen registers), on a device online; the
 * stand-in's season tickets and passes emptied.
 */
object ParkingScreenHost {

    fun start(context: Application) {
        StubServer.start()
        ParkingPayRoutes.clearTickets()
        val gateway = Retrofit.Builder()
            .baseUrl(System.getProperty("app.gateway.url", "http://127.0.0.1:8080") + "/")
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        ParkingKoin.modules(ParkingManager.koinModule + module { single<Context> { context } })
        AppRuntime.initKoin(ParkingKoin.parkingKoinInstance.koin)
        val payment = only<PaymentManager>(mapOf()) { name, args ->
            if (name == "getUnPaidScreenResultLauncher") {
                (args[0] as AppCompatActivity).registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
            } else null
        }
        AppRuntime.initialize(only(mapOf("getApp" to only<ServerConfig>(mapOf("isNaviApp" to false)), "getPayment" to payment)))
        val tracker = only<app.tracking.AnalyticsTracker>(mapOf()) { _, _ -> null }
        ParkingManager.initialize(context, only(mapOf("getRetrofit" to gateway, "getParkingContextTracker" to tracker)))
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, online)
    }

    /** The screen's view model of type [T], as Koin put it in the activity's store. */
    inline fun <reified T : ViewModel> AppCompatActivity.screenModel(): T =
        viewModelStore.keys().map { viewModelStore.get(it) }.filterIsInstance<T>().single()

    fun waitUntil(condition: () -> Boolean) {
        val end = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** An implementation of [T] answering the named getters with the given values, other calls with [other] (else not used here). */
    private inline fun <reified T> only(
        answers: Map<String, Any>,
        noinline other: ((String, Array<Any?>) -> Any?)? = null,
    ): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args?.get(0)
            "toString" -> "test ${T::class.java.simpleName}"
            else -> answers[method.name] ?: other?.invoke(method.name, args ?: emptyArray())
                ?: if (other != null) null else throw UnsupportedOperationException("${T::class.java.simpleName}.${method.name}")
        }
    } as T
}
