package com.kakao.consignment

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.api3.ApiModule
import app.api5.ApiProvider
import app.api7.AppApiProvider
import app.consignment.ConsignCallRemote
import app.di25.DataKoinModule
import app.di29.AppModule
import app.di3.ExportProvider
import app.di3.ModuleRegistry
import app.di3.RetrofitQualifiers
import app.di4.DependencyModule
import app.location5.BuildInfo
import app.location5.LocationFlowSource
import app.place.search.PlaceSearchService
import app.search2.LocalSearchService
import app.search2.SearchRepository
import com.google.gson.JsonObject
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.mapper.toConsignCall
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.user.domain.repository.UserRepository
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.plugin.VerticalPlugin
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.runBlocking
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import payment.di.PaymentModule
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer
import user.model.User
import java.lang.reflect.Proxy
import java.time.Duration
import java.time.ZonedDateTime

/** The consignment plugin as the app creates it (host exports, ApiProvider, onCreate) against the stand-in server. */
object ConsignTestApp {
    /**
     * A getter, so each read gives the current test's application.
     */
    val context: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * Comes from the app.gateway.url system property, falling back to local port 8080; the
     * trailing slash is there because Retrofit requires a base URL ending in a slash.
     */
    val gateway = System.getProperty("app.gateway.url", "http://127.0.0.1:8080") + "/"
    /**
     * Built once per JVM; shared by the host module, the API provider and the helpers below.
     */
    val retrofit: Retrofit = Retrofit.Builder().baseUrl(gateway).addConverterFactory(GsonConverterFactory.create()).build()
    /**
     * Package prefix joined with a simple activity name to load the plugin's screens by class
     * name.
     */
    const val SCREENS = "com.kakao.consignment.presentation.view.activity"

    /** A host service the flow does not use: answers with nothing. */
    private fun idle(type: Class<*>): Any = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ ->
        when (m.returnType) { java.lang.Boolean.TYPE -> false; Integer.TYPE -> 0; else -> null }
    }

    /**
     * Koin's internal API is opted into for the instanceRegistry access below.
     */
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    fun start(): VerticalPlugin {
        StubServer.start()
        val context = context
        // Every reading the location source gives is this point, lat 37.5 and lng 127.0.
        val here = Location(37.5, 127.0)
        val location = object : LocationFlowSource {
            override val lastLocation: Maybe<Location?> = Maybe.just(here)
            override val location: Single<Location?> = Single.just(here)
            override val locationUpdates: Flowable<Location?> = Flowable.just(here)
            override fun isAvailable(): Single<Boolean?> = Single.just(true)
            override val isMockLocationProvider: Single<Boolean?> = Single.just(false)
            override fun resolveAvailability(): Completable = Completable.complete()
        }
        // Stands in for the app's exports: the services the plugin's modules resolve from the
        // host.
        val host = object : ExportProvider {
            override val module = module {
                single<Retrofit> { retrofit }
                // The same Retrofit is bound both unqualified and under the kotlin qualifier, so
                // either lookup gets it.
                single<Retrofit>(RetrofitQualifiers.kotlin) { retrofit }
                single<LocationFlowSource> { location }
                single<PlaceSearchService> { SearchRepository(get<Retrofit>().create(LocalSearchService::class.java)) }
                single { com.google.gson.Gson() }
                single { BuildInfo(false, false, true, "1.0.0", "1", false) }
                // The signed-in user, whose number is the contact of the request.
                single<UserRepository> {
                    // fetchUser answers with this user; every other UserRepository method returns
                    // null.
                    val user = User("u1", "Tester", null, 82, "01012345678", "device", "NORMAL", ZonedDateTime.now(), "ko", null, null, null, null, null, null)
                    Proxy.newProxyInstance(UserRepository::class.java.classLoader, arrayOf(UserRepository::class.java)) { _, m, _ ->
                        if (m.name == "fetchUser") Single.just(user) else null
                    } as UserRepository
                }
            }
            override val exportTypes = listOf(
                typed(LocationFlowSource::class), typed(PlaceSearchService::class),
                typed(analytics2.AnalyticsAdapter::class), typed(UserRepository::class), typed(BuildInfo::class),
            )
        }
        // The host's export comes first; the same list feeds both ScreenHost.start and
        // ModuleRegistry.init.
        val exports = listOf(host, AppModule, PaymentModule, DataKoinModule, DependencyModule, ApiModule)
        ScreenHost.start(context, *exports.map { it.module }.toTypedArray())
        ModuleRegistry.init(*exports.toTypedArray())
        // Answers the context and the gateway Retrofit directly. hashCode gives 0 rather than
        // falling through to the throw. Any other method returning an interface gets an idle
        // proxy, and the rest throw with the method's name.
        val apiProvider = Proxy.newProxyInstance(AppApiProvider::class.java.classLoader, arrayOf(AppApiProvider::class.java)) { _, m, _ ->
            when {
                m.name == "getApplicationContext" -> context
                m.name == "getGatewayRetrofit" -> retrofit
                m.name == "hashCode" -> 0
                // The host's other services: none is used by these flows.
                m.returnType.isInterface -> idle(m.returnType)
                else -> throw UnsupportedOperationException(m.name)
            }
        } as ApiProvider
        // A new process starts without the consignment graph an earlier test in this JVM built (its singles hold that test's app).
        app.consignment.config.ConsignKoinHolder.consignKoinInstance.koin.instanceRegistry.instances.values.forEach { it.dropAll() }
        // As PluginModule creates the plugins META-INF/services lists.
        val plugin = Class.forName("com.kakao.consignment.vertical.ConsignPlugin").getDeclaredConstructor().newInstance() as VerticalPlugin
        // Called only after the stale container is cleared, so the plugin's singles are built for
        // this test's app.
        plugin.onCreate(apiProvider)
        // Each screen the flows open is themed through ScreenHost; a wrong name throws
        // ClassNotFoundException here.
        listOf("HomeHandleActivity", "HomeActivity", "DispatchingActivity", "PostDispatchActivity", "CallCancelActivity", "ReceiptActivity").forEach {
            @Suppress("UNCHECKED_CAST")
            ScreenHost.themed(context, Class.forName("$SCREENS.$it") as Class<out android.app.Activity>)
        }
        return plugin
    }

    /** A call requested at the dispatch stand-in as the home's request sends it. */
    fun request(origin: String, destination: String): ConsignCall {
        val api = retrofit.create(consignment.api.ConsignApi::class.java)
        // Only name varies; type is fixed to ADDRESS with the given coordinates.
        fun place(name: String, lat: Double, lng: Double) = JsonObject().apply {
            addProperty("name", name); addProperty("type", "ADDRESS"); addProperty("lat", lat); addProperty("lng", lng)
        }
        return runBlocking {
            ConsignCallRemote(api).createCall(
                jsonData = mapOf("origin" to place(origin, 37.5125, 127.1025), "destination" to place(destination, 37.4020, 127.1087)),
                plainData = mapOf("product_type" to "consignment", "use_tpoint" to false),
                originAdditionalInfo = null, destinationAdditionalInfo = null, comment = null,
            ).toConsignCall()
        }
    }

    /** The call's status as the dispatch stand-in keeps it. */
    fun status(id: String): String? = runBlocking { ConsignCallRemote(retrofit.create(consignment.api.ConsignApi::class.java)).getCall(id).status }

    /** Runs the main looper until [read] answers, for at most 20 s of real time. */
    fun <T> waitFor(read: () -> T?): T {
        // The deadline is wall-clock time; each loop advances 50 ms of looper time and then sleeps
        // 20 ms of real time so other threads can answer.
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Null means not yet; the first non-null value ends the wait.
            read()?.let { return it }
            Thread.sleep(20)
        }
        // Reached only after 20 s pass with no answer, and throws IllegalStateException.
        error("timed out")
    }
}
