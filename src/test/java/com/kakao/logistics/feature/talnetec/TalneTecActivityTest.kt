/*
 * Runs the store finder activity under Robolectric against StubServer. The test wires the
 * activity's Koin container by hand, then checks that a store searched by keyword, picked from the
 * list and confirmed on the map comes back as the activity result. The hand-built module supplies
 * the app version, navigation, analytics from the host container, a ConvOrderRepository over
 * Retrofit and a fixed-location source. All interaction goes through Compose semantics: nodes
 * gathers the semantics trees under the decor view, click invokes a node's OnClick by its exact
 * text, and waitUntil polls on the activity's thread until a condition holds.
 */
package com.kakao.logistics.feature.talnetec

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import activecount.ConvOrderRepository
import analytics2.AnalyticsAdapter
import app.data.repository2.ConvOrderRepositoryImpl
import app.dradavex.DradaVexDataSource
import app.koin.KoinManager
import app.dradavex.ConvOrderRepositoryImpl as ConvStoreSource
import app.koin.holder.LogisticsKoin
import app.location5.BuildInfo
import app.location5.LocationFlowSource
import app.logistics.LogisticsPreferences
import app.navigation.Navigation
import app.version2.AppVersion
import com.google.gson.Gson
import com.kakao.logistics.domain.model.conv.ConvServiceType
import com.kakao.logistics.domain.model.conv.ConvStepType
import com.kakao.logistics.domain.model.conv.ConvStore
import com.kakao.logistics.domain.model.conv.ConvStoreCompany
import com.kakao.t.Application
import com.kakao.t.library.core.model.Location
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.taxi.R
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import logistics.remote.api.ConvStoreApi
import logistics.remote.api.DebugApi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer
import java.time.Duration

/** The store finder: a store is searched by keyword, picked from the list, shown on the map and chosen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TalneTecActivityTest {

    @Test
    fun storeFoundByKeywordIsChosenOnTheMap() {
        // The server is started before any request is made; the base URL gets a trailing slash
        // because Retrofit rejects base URLs without one.
        StubServer.start()
        val host = ApplicationProvider.getApplicationContext<Application>()
        val here = Location(37.40, 127.10)
        val retrofit = Retrofit.Builder().baseUrl(host.stage.gatewayUrl + "/").addConverterFactory(GsonConverterFactory.create(Gson())).build()
        val buildInfo = BuildInfo(false, false, true, "1.0.0", "1", false)
        val version = AppVersion(buildInfo)
        ScreenHost.themed(host, TalneTecActivity::class.java)
        ScreenHost.start(host)
        // What the plugin's container and the host's exports give the screen.
        LogisticsKoin.startLogisticsKoin(listOf(module {
            single { version }
            single { Navigation }
            // Analytics is resolved from the host's KoinManager container rather than built here.
            single<AnalyticsAdapter> { KoinManager.koin.get() }
            // Built on first lookup; the debug source and the store source share one Retrofit and
            // one version.
            single<ConvOrderRepository> {
                val debug = DradaVexDataSource(retrofit.create(DebugApi::class.java), version, host.stage, buildInfo)
                ConvOrderRepositoryImpl(ConvStoreSource(retrofit.create(ConvStoreApi::class.java), debug), LogisticsPreferences(host))
            }
            single<LocationFlowSource> {
                // Every member answers at once with the fixed point here, reporting the location
                // as available and not mocked.
                object : LocationFlowSource {
                    override val lastLocation: Maybe<Location?> = Maybe.just(here)
                    override val location: Single<Location?> = Single.just(here)
                    override val locationUpdates: Flowable<Location?> = Flowable.just(here)
                    override fun isAvailable(): Single<Boolean?> = Single.just(true)
                    override val isMockLocationProvider: Single<Boolean?> = Single.just(false)
                    override fun resolveAvailability(): Completable = Completable.complete()
                }
            }
        }))

        val cu = ConvStoreCompany(ConvStoreCompany.CU, "CU", "", "")
        // The company is passed both as the only offered company and as the selected code.
        val intent = TalneTecActivity.getIntent(host, ConvServiceType.TO_CONV_STORE, ConvStepType.RECEIVE, listOf(cu), cu.code)
        // launchActivityForResult lets scenario.result be read after the activity finishes; use
        // closes the scenario afterwards.
        ActivityScenario.launchActivityForResult<TalneTecActivity>(intent).use { scenario ->
            scenario.onActivity { click(it, host.getString(R.string.logistics_conv_search_keyword_placeholder)) }
            // Tapping the placeholder has to reveal a node accepting SetText before a keyword can
            // be typed.
            waitUntil(scenario) { screen -> nodes(screen).any { SemanticsActions.SetText in it.config } }
            scenario.onActivity { screen ->
                val field = nodes(screen).first { SemanticsActions.SetText in it.config }
                // SetText enters the keyword, settle lets recomposition run, then OnImeAction
                // submits it as the keyboard's action key would.
                field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Pangyo"))
                settle()
                field.config[SemanticsActions.OnImeAction].action!!.invoke()
            }
            // Results come back from the server on other threads, so they are polled rather than
            // expected at once.
            waitUntil(scenario) { texts(it).contains("CU Pangyo 2") }
            scenario.onActivity { click(it, "CU Pangyo 2") }
            // Back on the map with the store chosen: its sheet offers to take it.
            val choose = host.getString(R.string.logistics_conv_search_bottom_sheet_button_title)
            waitUntil(scenario) { texts(it).let { shown -> "CU Pangyo 2" in shown && choose in shown } }
            scenario.onActivity { click(it, choose) }
            // The loop also ends once the scenario is DESTROYED, so a finished activity never
            // causes a timeout.
            waitUntil(scenario) { it.isFinishing }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            // The !! fails the test if the result carries no selected store.
            val store = scenario.result.resultData.getParcelableExtra<ConvStore>(TalneTecActivity.KEY_EXTRA_SELECTED_CONV_STORE)!!
            assertEquals("CU Pangyo 2", store.name)
            assertEquals("CU", store.convCompanyCode)
        }
        // Ends with the main looper idle, so no Compose work stays queued for the next test.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Moves the looper clock on by 100 ms and runs whatever is due, giving Compose a frame to
     * recompose.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Semantics nodes of every Compose view on the screen (the map and the list are two), laid out as the next frame would. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun nodes(activity: Activity): List<SemanticsNode> {
        // Pending frames run first; then each root is measured and laid out before its semantics
        // are read, so the tree matches the screen.
        settle()
        // The search stops descending at the first ViewRootForTest on each branch, and each root's
        // tree is flattened parent first.
        fun roots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return roots(activity.window.decorView).onEach { it.measureAndLayoutForTest() }.flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }

    /**
     * A node without a Text property contributes nothing, so only displayed text strings are
     * collected, in node order.
     */
    private fun texts(activity: Activity) = nodes(activity).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun click(activity: Activity, text: String) {
        // The node needs an exact text match and an OnClick action; last picks the final match in
        // node order and throws if there is none.
        nodes(activity).last { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } && SemanticsActions.OnClick in n.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Waits up to 20 s of real time (the stand-in server answers on other threads). */
    private fun waitUntil(scenario: ActivityScenario<TalneTecActivity>, condition: (TalneTecActivity) -> Boolean) {
        val end = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        var shown: List<String> = emptyList()
        while (System.nanoTime() < end) {
            // onActivity cannot reach a destroyed activity, so the loop returns and leaves the
            // decision to the assertions that follow.
            if (scenario.state == Lifecycle.State.DESTROYED) return
            var done = false
            // Since texts calls nodes, which settles, each pass also moves the main looper on;
            // shown keeps the last snapshot for the timeout message.
            scenario.onActivity { done = condition(it); shown = texts(it) }
            if (done) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out; the screen shows $shown")
    }
}
