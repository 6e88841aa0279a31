package com.brisavik.newbike

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.endpoint.PluginRegistry
import app.koin.KoinManager
import app.location5.LocationFlowSource
import app.plugin.di.BikeKoinHolder
import com.kakao.t.library.core.model.Location
import app.api5.ApiProvider
import com.kakao.t.plugin.VerticalPlugin
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** What the bike screen tests share: where the device stands, reading Compose screens, real-time-bounded waits. */
object BikeScreens {

    /**
     * The bike plugin, started for this test's app as the app's start does. The plugin table is built once a
     * JVM, so a later test's app would otherwise meet the container (and context) of the first one.
     */
    fun bikePlugin(): VerticalPlugin {
        val plugin = KoinManager.getKoin().get<Map<String, VerticalPlugin>>(PluginRegistry.pluginTable).getValue("BIKE")
        plugin.onCreate(KoinManager.getKoin().get<ApiProvider> { parametersOf(plugin) })
        return plugin
    }

    /**
     * The permissions the rider granted at the app's first start (without them the app's screens close as they open,
     * see `BaseActivity`), and [more].
     */
    fun grantAppPermissions(vararg more: String) {
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS, *more,
        )
    }

    /** The device's position, as the host's location source would report it, for the bike plugin's container. */
    fun standAt(here: Location) {
        BikeKoinHolder.bikeKoinInstance.koin.loadModules(listOf(module {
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
        }))
    }

    fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    fun SemanticsNode.click() {
        config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** The first node of any Compose root of the screen that matches. */
    @OptIn(ExperimentalComposeUiApi::class)
    fun node(activity: Activity, match: (SemanticsNode) -> Boolean): SemanticsNode? {
        fun roots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
        fun all(node: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(node) + node.children.asSequence().flatMap { all(it) }
        // No frame is drawn here: run the layout pass a draw would, so rows added since the last one show.
        roots(activity.window.decorView).forEach { it.measureAndLayoutForTest() }
        shadowOf(Looper.getMainLooper()).idle()
        return roots(activity.window.decorView).asSequence().flatMap { all(it.semanticsOwner.rootSemanticsNode) }.firstOrNull(match)
    }

    /** The clickable node showing [text]. */
    fun clickable(activity: Activity, text: String) = node(activity) { text in it.texts() && SemanticsActions.OnClick in it.config }

    /** Runs the main looper [step] at a time until [block] answers, for at most 20 s of real time. */
    fun <T : Any> waitFor(step: Duration = Duration.ofMillis(100), block: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(step)
            block()?.let { return it }
            check(System.currentTimeMillis() < deadline) {
                "timed out; last toast: ${ShadowToast.getTextOfLatestToast()}; last log lines:\n" +
                    ShadowLog.getLogs().filter { it.tag != "Koin" }.takeLast(15).joinToString("\n") { "${it.tag}: ${it.msg} ${it.throwable ?: ""}" }
            }
            Thread.sleep(50)
        }
    }
}
