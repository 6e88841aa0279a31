/*
 * Checks the bike home under Robolectric in three cases. The registry's BIKE entry opens
 * BikeHomeActivity and its map gets device labels; a membership name set on the stub reaches the
 * screen; and a ban with no end date renders its period without the text null. Each test starts
 * the stub server, pauses Choreographer frames, builds the home from the plugin's create-call
 * intent, and polls with the local waitFor until the UI reaches the expected state. Each finally
 * block undoes what the test changed on the stub, destroys the activity, idles the main looper and
 * unpauses frames.
 */
package com.brisavik.newbike

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.endpoint.PluginRegistry
import app.koin.KoinManager
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.presentation.BikeHomeActivity
import com.kakao.t.plugin.VerticalPlugin
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.MapView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.bike.res.IdResources
import app.dialog.OptionDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean
import stubserver.BikeRoutes
import stubserver.StubServer
import com.brisavik.newbike.BikeScreens.texts
import com.kakao.t.library.core.model.Location

/**
 * The bike plugin's entry opens the bike home, whose map shows the bikes the server finds
 * around the map's centre; a member sees the membership's name on the rent button.
 */
@RunWith(RobolectricTestRunner::class)
class BikeHomeTest {

    @Test
    fun entryShowsBikesNearMeOnTheMap() {
        StubServer.start()
        // The plugin is taken from the host's Koin plugin table rather than
        // BikeScreens.bikePlugin(), so its registration under the key BIKE is tested too; getValue
        // throws if that key is missing.
        val plugins = KoinManager.getKoin().get<Map<String, VerticalPlugin>>(PluginRegistry.pluginTable)
        val intent = plugins.getValue("BIKE").getCreateCallActivityIntent()!!
        assertEquals(BikeHomeActivity::class.java.name, intent.component!!.className)

        // The home's loading animations run forever: frames only come as the test moves the clock.
        ShadowChoreographer.setPaused(true)
        val controller = Robolectric.buildActivity(BikeHomeActivity::class.java, intent).setup()
        try {
            val devices = waitFor {
                // Returning null while the map view or its map is not ready keeps waitFor polling.
                val map = findMap(controller.get().window.decorView) ?: return@waitFor null
                // Only labels tagged with a Device count. takeIf turns an empty list into null, so
                // the wait continues until at least one bike is placed.
                map.labelManager?.getLayer("kakaot")?.allLabels?.mapNotNull { it.tag as? Device }?.takeIf { it.isNotEmpty() }
            }
            assertTrue(devices.all { it.code.isNotEmpty() })
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
            ShadowChoreographer.setPaused(false)
        }
    }

    @Test
    fun membersSeeTheirMembershipOnTheRentButton() {
        StubServer.start()
        val plugin = BikeScreens.bikePlugin()
        BikeScreens.standAt(Location(37.4010, 127.1080))
        BikeScreens.grantAppPermissions()
        // The rider is a member: the rider's properties name the membership for the home.
        val name = "Bike club ${System.nanoTime() % 1000}"
        BikeRoutes.membership(name)
        ShadowChoreographer.setPaused(true)
        val home = Robolectric.buildActivity(BikeHomeActivity::class.java, plugin.getCreateCallActivityIntent()).setup()
        try {
            // The label sits on the rent button while no bike is chosen.
            BikeScreens.waitFor { BikeScreens.node(home.get()) { name in it.texts() } }
        } finally {
            // Cleared before teardown, so the other tests see a rider with no membership.
            BikeRoutes.membership(null)
            home.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
            ShadowChoreographer.setPaused(false)
        }
    }

    @Test
    fun aBanWithNoEndDateShowsNoNullInItsPeriod() {
        val server = StubServer.start()
        val plugin = BikeScreens.bikePlugin()
        BikeScreens.standAt(Location(37.4010, 127.1080))
        BikeScreens.grantAppPermissions()
        // The rider is banned from a start date on, and the server sends no end date.
        val banned = AtomicBoolean(true)
        server.on("GET", "/bike/me/state") {
            // end_dt is null on purpose: the rendered period must end in "~ " with nothing after
            // it.
            if (banned.get()) mapOf("state" to "BAN", "start_dt" to "2026-05-01T09:00:00+09:00", "end_dt" to null, "cause" to "Left unlocked")
            else StubServer.Reply(404, mapOf("message" to "no route for GET /bike/me/state"))
        }
        ShadowChoreographer.setPaused(true)
        val home = Robolectric.buildActivity(BikeHomeActivity::class.java, plugin.getCreateCallActivityIntent()).setup()
        try {
            val period = BikeScreens.waitFor {
                // Every shown OptionDialog is searched, not only the latest. The wait ends at the
                // first one that is showing and has the period text view.
                ShadowDialog.getShownDialogs().filterIsInstance<OptionDialog>().filter { it.isShowing }
                    .firstNotNullOfOrNull { it.customView?.findViewById<TextView>(IdResources.text_period_content) }
            }.text.toString()
            // The period text is passed as the assertion message, so a failure shows what was
            // rendered.
            assertFalse(period, "null" in period)
            assertTrue(period, period.endsWith("~ "))
        } finally {
            // Later tests meet the server as before: no user state, so no ban.
            banned.set(false)
            home.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
            ShadowChoreographer.setPaused(false)
        }
    }

    /**
     * Walks the view tree depth-first and reads the map from a private field of MapView by
     * reflection. It returns null while that field is still null or no MapView exists yet.
     */
    private fun findMap(view: View): KakaoMap? = when (view) {
        is MapView -> MapView::class.java.getDeclaredField("kakaoMap").apply { isAccessible = true }.get(view) as KakaoMap?
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findMap(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Polls for up to 20 s. Each round advances the main looper's clock by 100 ms so that posted
     * and delayed tasks run, then returns the block's first non-null value; between rounds it
     * sleeps 50 ms so that background threads can answer.
     */
    private fun <T : Any> waitFor(block: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            block()?.let { return it }
            // The deadline is checked after the block, so the last attempt still counts before the
            // test fails with "timed out".
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(50)
        }
    }
}
