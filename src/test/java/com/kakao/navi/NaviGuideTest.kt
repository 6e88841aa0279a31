package com.kakao.navi

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import app.api6.LocationPicker
import app.endpoint.PluginRegistry
import app.koin.KoinManager
import app.links.DeepLink
import app.location5.LocationFlowSource
import com.kakao.KakaoNaviSDK.KakaoNaviSdk
import com.kakao.KakaoNaviSDK.UI.View.KNNavigationView
import com.kakao.navi.presentation.screen.main.MainActivity
import com.kakao.navi.presentation.screen.naviguide.NaviGuideActivity
import com.kakao.t.library.core.model.Location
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Job 99: a navigation link with a destination opens the navigation home, which searches the route from the
 * device's place on the engine; starting guidance opens the guide screen on that route, and leaving it ends guidance.
 */
@RunWith(RobolectricTestRunner::class)
class NaviGuideTest {

    @Test
    fun guidanceStartsToTheLinkedDestination() {
        // A member is logged in (the engine takes the member's id as its user key).
        AccountHost.logIn("navi-driver")
        val navi = KoinManager.getKoin().get<Map<String, VerticalPlugin>>(PluginRegistry.pluginTable).getValue("NAVI")
        val link = DeepLink("kakaot", "navi", query = mapOf("dest_lat" to "37.4112", "dest_lng" to "127.1286", "dest_name" to "Techno Valley"))
        val handler = navi.deepLinkHandler()!!
        assertTrue(handler.canHandle(link))
        val intent = handler.handle(link)!!.single()
        assertEquals(MainActivity::class.java.name, intent.component!!.className)

        // The device stands at Pangyo Station (the location service of the app's shared place picker).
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
                assertTrue(view.routeText.text.startsWith("Techno Valley"))
                // Back on the guidance ends it before the goal and closes the screen.
                guide.get().onBackPressed()
                assertFalse(KakaoNaviSdk.getInstance().isGuiding())
                assertTrue(guide.get().isFinishing)
            } finally {
                guide.pause().stop().destroy()
            }
        } finally {
            main.pause().stop().destroy()
            field.set(picker, deviceLocation)
            shadowOf(Looper.getMainLooper()).idle()
        }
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
