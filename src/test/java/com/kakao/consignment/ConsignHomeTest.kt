package com.kakao.consignment

import android.app.Activity
import android.content.Context
import android.os.Looper
import app.koin.KoinManager
import app.paymentmethod.repository.LastPaymentMethodCache
import app.paymentmethod.repository.PaymentService
import kotlinx.coroutines.runBlocking
import payment4.PaymentProviders.PaymentMethodType2
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.kakao.taxi.R
import androidx.test.core.app.ApplicationProvider
import app.api5.ApiProvider
import app.api7.AppApiProvider
import app.api3.ApiModule
import app.di25.DataKoinModule
import app.di29.AppModule
import app.di4.DependencyModule
import app.di3.ExportProvider
import app.di3.ModuleRegistry
import app.di3.RetrofitQualifiers
import app.location5.BuildInfo
import app.location5.LocationFlowSource
import app.place.search.PlaceSearchService
import app.search2.LocalSearchService
import app.search2.SearchRepository
import com.kakao.t.library.core.model.Location
import com.kakao.t.platform_v2.ComposeTree
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.plugin.VerticalPlugin
import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import java.lang.reflect.Proxy
import java.time.Duration
import java.time.ZonedDateTime
import com.kakao.t.library.user.domain.repository.UserRepository
import user.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import payment.di.PaymentModule
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer

/**
 * Job 73: the consignment plugin's entry opens the home at the call request with the places of the
 * last call, the fare estimated at the dispatch stand-in and the last payment method, ready to request.
 */
@RunWith(RobolectricTestRunner::class)
class ConsignHomeTest {

    /** A host service the flow does not use: answers with nothing. */
    private fun idle(type: Class<*>): Any = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ ->
        when (m.returnType) { java.lang.Boolean.TYPE -> false; Integer.TYPE -> 0; else -> null }
    }

    @Test
    fun entryOpensTheRequestWithTheLastPlaces() {
        StubServer.start()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val gateway = System.getProperty("app.gateway.url", "http://127.0.0.1:8080") + "/"
        val retrofit = Retrofit.Builder().baseUrl(gateway).addConverterFactory(GsonConverterFactory.create()).build()
        val here = Location(37.5, 127.0)
        val location = object : LocationFlowSource {
            override val lastLocation: Maybe<Location?> = Maybe.just(here)
            override val location: Single<Location?> = Single.just(here)
            override val locationUpdates: Flowable<Location?> = Flowable.just(here)
            override fun isAvailable(): Single<Boolean?> = Single.just(true)
            override val isMockLocationProvider: Single<Boolean?> = Single.just(false)
            override fun resolveAvailability(): Completable = Completable.complete()
        }
        val host = object : ExportProvider {
            override val module = module {
                single<Retrofit> { retrofit }
                single<Retrofit>(RetrofitQualifiers.kotlin) { retrofit }
                single<LocationFlowSource> { location }
                single<PlaceSearchService> { SearchRepository(get<Retrofit>().create(LocalSearchService::class.java)) }
                single { com.google.gson.Gson() }
                single { BuildInfo(false, false, true, "1.0.0", "1", false) }
                // The signed-in user, whose number is the contact of the request.
                single<UserRepository> {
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
        val exports = listOf(host, AppModule, PaymentModule, DataKoinModule, DependencyModule, ApiModule)
        ScreenHost.start(context, *exports.map { it.module }.toTypedArray())
        ModuleRegistry.init(*exports.toTypedArray())
        val apiProvider = Proxy.newProxyInstance(AppApiProvider::class.java.classLoader, arrayOf(AppApiProvider::class.java)) { _, m, _ ->
            when {
                m.name == "getApplicationContext" -> context
                m.name == "getGatewayRetrofit" -> retrofit
                m.name == "hashCode" -> 0
                // The host's other services: none is used on the way to a request.
                m.returnType.isInterface -> idle(m.returnType)
                else -> throw UnsupportedOperationException(m.name)
            }
        } as ApiProvider
        // As PluginModule creates the plugins META-INF/services lists.
        val plugin = Class.forName("com.kakao.consignment.vertical.ConsignPlugin").getDeclaredConstructor().newInstance() as VerticalPlugin
        plugin.onCreate(apiProvider)

        // An earlier call leaves its places as the recommendations of both sides; it was paid with the
        // user's phone, which the payment stand-in links on its carrier page.
        seedCall(retrofit, "Lotte Tower garage", "Pangyo office")
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(gateway + "billing/v1/phones/auth/link/complete").build()).execute().close()
        val koin = KoinManager.getKoin()
        val payments = koin.get<PaymentService>().apply { invalidateCache() }
        val phone = runBlocking { payments.getPaymentProviders("CONSIGNMENT", arrayOf(PaymentMethodType2.PHONE)) }
            .providers.getValue(PaymentMethodType2.PHONE).methods.first()
        koin.get<LastPaymentMethodCache>().setLastUsedPaymentMethod("CONSIGNMENT", phone.id)

        val screens = "com.kakao.consignment.presentation.view.activity"
        listOf("HomeHandleActivity", "HomeActivity", "DispatchingActivity").forEach {
            ScreenHost.themed(context, Class.forName("$screens.$it") as Class<out Activity>)
        }
        val app = shadowOf(context as android.app.Application)
        Robolectric.buildActivity(Class.forName("com.kakao.consignment.presentation.view.activity.HomeHandleActivity") as Class<Activity>, plugin.getCreateCallActivityIntent())
            .setup()
        val homeIntent = waitFor { app.nextStartedActivity }
        assertEquals("com.kakao.consignment.presentation.view.activity.HomeActivity", homeIntent.component!!.className)

        val home = Robolectric.buildActivity(Class.forName(homeIntent.component!!.className) as Class<Activity>, homeIntent).setup().get()

        // The home opens at the request with the last call's origin, estimates the fare at the stand-in and
        // picks the last payment (the phone); then the request button is enabled.
        val request = context.getString(R.string.consign_call_request)
        waitFor { findNode(home, request)?.takeIf { SemanticsProperties.Disabled !in it.config } }
        val texts = ComposeTree.texts(home).flatten()
        assertTrue(texts.toString(), "Lotte Tower garage" in texts)
        assertTrue(texts.toString(), "Phone" in texts)
    }

    private fun findNode(activity: Activity, text: String): SemanticsNode? {
        fun all(node: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(node) + node.children.asSequence().flatMap { all(it) }
        fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        return all(root(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode).firstOrNull { node ->
            SemanticsActions.OnClick in node.config &&
                (node.config.getOrNull(SemanticsProperties.Text).orEmpty() + node.children.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() })
                    .any { it.text == text }
        }
    }

    private fun seedCall(retrofit: Retrofit, origin: String, destination: String) {
        val api = retrofit.create(consignment.api.ConsignApi::class.java)
        fun place(name: String, lat: Double, lng: Double) = JsonObject().apply {
            addProperty("name", name); addProperty("type", "ADDRESS"); addProperty("lat", lat); addProperty("lng", lng)
        }
        runBlocking {
            app.consignment.ConsignCallRemote(api).createCall(
                jsonData = mapOf("origin" to place(origin, 37.5125, 127.1025), "destination" to place(destination, 37.4020, 127.1087)),
                plainData = mapOf("product_type" to "consignment", "use_tpoint" to false),
                originAdditionalInfo = null, destinationAdditionalInfo = null, comment = null,
            )
        }
    }

    private fun <T> waitFor(read: () -> T?): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            read()?.let { return it }
            Thread.sleep(20)
        }
        error("timed out")
    }
}
