package com.kakao.navi

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api6.LocationPicker
import app.api5.ApiProvider
import app.command.Command
import app.endpoint.PluginRegistry
import app.koin.KoinManager
import app.links.DeepLink
import app.location5.LocationFlowSource
import com.kakao.KakaoNaviSDK.KakaoNaviSdk
import com.kakao.KakaoNaviSDK.UI.View.KNNavigationView
import com.kakao.navi.presentation.screen.main.MainActivity
import com.kakao.navi.presentation.screen.naviguide.NaviGuideActivity
import com.kakao.navi.presentation.screen.naviguideprepare.NaviGuidePrepareActivity
import com.kakao.t.library.core.model.Location
import com.kakao.t.platform_v2.LocationSearchV2Activity
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.presentation.home.info.AccountHost
import com.kakao.t.plugin.VerticalPlugin
import com.kakao.taxi.R
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * A navigation link with a destination opens the navigation home, which searches the route from the
 * device's place on the engine; starting guidance opens the guide screen on that route, and leaving it ends guidance.
 * A destination typed in the home's own search (the place search it opens) is routed and guided the same way; another
 * vertical's command guides to a place through the prepare screen.
 */
@RunWith(RobolectricTestRunner::class)
class NaviGuideTest {

    @Test
    fun guidanceStartsToTheLinkedDestination() {
        // A member is logged in (the engine takes the member's id as its user key).
        AccountHost.logIn("navi-driver")
        val navi = naviPlugin()
        val link = DeepLink("kakaot", "navi", query = mapOf("dest_lat" to "37.4112", "dest_lng" to "127.1286", "dest_name" to "Techno Valley"))
        val handler = navi.deepLinkHandler()!!
        assertTrue(handler.canHandle(link))
        val intent = handler.handle(link)!!.single()
        assertEquals(MainActivity::class.java.name, intent.component!!.className)

        val restoreDevice = standAtPangyo()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        try {
            val start = main.get().findViewById<Button>(R.id.btn_navi_button)!!
            waitUntil { start.isEnabled }
            assertEquals("Techno Valley", main.get().findViewById<TextView>(R.id.tv_end_location)!!.text.toString())
            val route = KakaoNaviSdk.getInstance().route!!
            assertEquals("Techno Valley", route.goalName)
            assertTrue(route.distance > 0)
            assertTrue(main.get().findViewById<TextView>(R.id.tv_distance)!!.text.endsWith("km"))

            start.performClick()
            val guideIntent = shadowOf(main.get()).nextStartedActivity
            assertEquals(NaviGuideActivity::class.java.name, guideIntent.component!!.className)
            assertTrue(main.get().isFinishing)

            val guide = Robolectric.buildActivity(NaviGuideActivity::class.java, guideIntent).setup()
            try {
                assertTrue(KakaoNaviSdk.getInstance().isGuiding())
                val view = guide.get().findViewById<android.view.ViewGroup>(R.id.navigation_base)!!.getChildAt(0) as KNNavigationView
                // The SDK view's bottom bar shows the goal and the distance left, its turn panel the metres to the next turn.
                val goal = view.findViewById<TextView>(R.id.kn_navi_bottom_view_info_str_view_text)!!
                val left = view.findViewById<TextView>(R.id.kn_navi_bottom_view_remain_dist)!!
                val toTurn = view.findViewById<TextView>(R.id.kn_navi_rg_view_cur_rg_dist)!!
                assertEquals("Techno Valley", goal.text.toString())
                assertEquals(route.distance.toDouble(), meters(left), 100.0)
                // Halfway to the goal (a GPS fix), the guidance tells about half the route left to the goal.
                shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)).simulateLocation(
                    android.location.Location(LocationManager.GPS_PROVIDER).apply { latitude = (37.394761 + 37.4112) / 2; longitude = (127.111217 + 127.1286) / 2 },
                )
                shadowOf(Looper.getMainLooper()).idle()
                assertEquals(route.distance / 2.0, meters(left), 100.0)
                assertEquals(route.distance / 2.0, meters(toTurn), 100.0)
                // Back asks first (the SDK's exit dialog); confirming ends guidance before the goal and closes the screen.
                guide.get().onBackPressed()
                assertTrue(KakaoNaviSdk.getInstance().isGuiding())
                (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                shadowOf(Looper.getMainLooper()).idle()
                assertFalse(KakaoNaviSdk.getInstance().isGuiding())
                assertTrue(guide.get().isFinishing)
            } finally {
                guide.pause().stop().destroy()
            }
        } finally {
            main.pause().stop().destroy()
            restoreDevice()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun destinationTypedInTheHomeSearchIsGuided() {
        AccountHost.logIn("navi-driver")
        val navi = naviPlugin()
        val restoreDevice = standAtPangyo()
        val main = Robolectric.buildActivity(MainActivity::class.java, navi.getCreateCallActivityIntent()).setup()
        try {
            // The home's destination field opens the place search; the user types a place and picks it.
            main.get().findViewById<TextView>(R.id.tv_end_location)!!.performClick()
            val searchIntent = shadowOf(main.get()).nextStartedActivityForResult.intent
            ScreenHost.themed(main.get(), LocationSearchV2Activity::class.java)
            val search = Robolectric.buildActivity(LocationSearchV2Activity::class.java, Intent(searchIntent)).setup()
            try {
                val list = search.get().findViewById<RecyclerView>(R.id.rv_list)!!
                search.get().findViewById<EditText>(R.id.et_input)!!.run {
                    setText("Seoul Station")
                    onEditorAction(EditorInfo.IME_ACTION_SEARCH)
                }
                waitUntil { row(list, "Seoul Station") != null }
                row(list, "Seoul Station")!!.findViewById<TextView>(R.id.set)!!.performClick()
                waitUntil { search.get().isFinishing }
                shadowOf(main.get()).receiveResult(searchIntent, shadowOf(search.get()).resultCode, shadowOf(search.get()).resultIntent)
            } finally {
                search.pause().stop().destroy()
            }

            // The picked place becomes the destination, the route is searched on the engine and guidance can start.
            val start = main.get().findViewById<Button>(R.id.btn_navi_button)!!
            waitUntil { start.isEnabled }
            assertEquals("Seoul Station", main.get().findViewById<TextView>(R.id.tv_end_location)!!.text.toString())
            assertEquals("Seoul Station", KakaoNaviSdk.getInstance().route!!.goalName)
            start.performClick()
            assertEquals(NaviGuideActivity::class.java.name, shadowOf(main.get()).nextStartedActivity.component!!.className)
        } finally {
            main.pause().stop().destroy()
            restoreDevice()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun commandGuidesThroughThePrepareScreen() {
        AccountHost.logIn("navi-driver")
        naviPlugin()
        val command = KoinManager.getKoin().get<Map<String, Command>>(PluginRegistry.commands).getValue("startNavigationActivity")
        val restoreDevice = standAtPangyo()
        command.execute(mapOf("destLatitude" to 37.5547, "destLongitude" to 126.9707, "placeName" to "Seoul Station"))
        val prepareIntent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val prepare = Robolectric.buildActivity(NaviGuidePrepareActivity::class.java, prepareIntent).setup()
        try {
            // The prepare screen finds the route from the device's place and opens the guide to the place.
            waitUntil { prepare.get().isFinishing }
            val guideIntent = shadowOf(prepare.get()).nextStartedActivity
            assertEquals(NaviGuideActivity::class.java.name, guideIntent.component!!.className)
            assertEquals("Seoul Station", guideIntent.getStringExtra("dest_name"))
            assertEquals("Seoul Station", KakaoNaviSdk.getInstance().route!!.goalName)
        } finally {
            prepare.pause().stop().destroy()
            restoreDevice()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * The navigation plugin, started for this test's app as the app's start does (the plugin table is built once a
     * JVM, so a later test's app would otherwise meet the first one's context), with the engine released.
     */
    private fun naviPlugin(): VerticalPlugin {
        val plugin = KoinManager.getKoin().get<Map<String, VerticalPlugin>>(PluginRegistry.pluginTable).getValue("NAVI")
        plugin.onCreate(KoinManager.getKoin().get<ApiProvider> { parametersOf(plugin) })
        // An engine left set up by an earlier test would keep that app's context.
        NaviPlugin.instance.releaseNaviSDK()
        return plugin
    }

    /** The device stands at Pangyo Station (the location service of the app's shared place picker); returns the undo. */
    private fun standAtPangyo(): () -> Unit {
        val picker = KoinManager.getKoin().get<LocationPicker>()
        val field = picker.javaClass.getDeclaredField("locationProvider").apply { isAccessible = true }
        val deviceLocation = field.get(picker)
        val pangyo = Location(37.394761, 127.111217)
        field.set(picker, object : LocationFlowSource {
            override val lastLocation: Maybe<Location?> = Maybe.just(pangyo)
            override val location: Single<Location?> = Single.just(pangyo)
            override val locationUpdates: Flowable<Location?> = Flowable.just(pangyo)
            override fun isAvailable(): Single<Boolean?> = Single.just(true)
            override val isMockLocationProvider: Single<Boolean?> = Single.just(false)
            override fun resolveAvailability(): Completable = Completable.complete()
        })
        return { field.set(picker, deviceLocation) }
    }

    /** The laid-out list row whose title reads [text]. */
    private fun row(list: RecyclerView, text: String): android.view.View? {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map(list::getChildAt)
            .firstOrNull { it.findViewById<TextView>(R.id.title)?.text?.toString() == text }
    }

    /** The metres a distance text of the SDK view reads ("850m", "1.2km"). */
    private fun meters(text: TextView): Double {
        val (value, unit) = Regex("([\\d.]+)\\s*(k?m)").find(text.text)!!.destructured
        return value.toDouble() * if (unit == "km") 1000 else 1
    }

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }
}
