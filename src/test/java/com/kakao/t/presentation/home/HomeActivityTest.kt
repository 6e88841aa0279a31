package com.kakao.t.presentation.home

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.home.promotion.HomeEtcBanner
import app.home.promotion.HomeProductionItemBanner
import app.home.promotion.HomeTabEventBanner
import app.home3.BannerAdapter
import app.home3.BannerAdapter2
import app.home3.BannersAdapter
import app.home3.EventBannerAdapter
import app.location5.LocationResultProvider
import com.kakao.t.Application
import com.kakao.t.data.model.remote.EventBanner
import com.kakao.t.library.core.model.Location
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.taxi.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import kotlinx.coroutines.flow.flowOf
import org.koin.dsl.module

/** Home starts through the app's graph with no error toast, its home tab shows the gateway's categories and one opens its service. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeActivityTest {

    @Test
    fun homeShowsCategoriesAndTapOpensTheService() {
        StubServer.start()
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The user has granted what the app asks for (else Home sends them to the permission screen).
        val requested = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        shadowOf(context).grantPermissions(*requested.orEmpty())
        ScreenHost.themed(context, HomeActivity::class.java)
        // The device stands in Seoul (the fused location client needs Play services, which the test device lacks).
        val here = Location(37.5665, 126.9780)
        ScreenHost.start(context, module {
            single<LocationResultProvider> {
                object : LocationResultProvider {
                    override suspend fun getCurrentLocation() = Result.success(here)
                    override suspend fun getLastLocation() = Result.success(here)
                    override suspend fun getLocationUpdates(interval: Duration?) = Result.success(flowOf(here))
                    override suspend fun isLocationAvailable() = Result.success(true)
                    override suspend fun isMockLocationProvider() = Result.success(false)
                    override suspend fun resolveAvailability() = Result.success(Unit)
                }
            }
        })
        ActivityScenario.launch(HomeActivity::class.java).use { scenario ->
            lateinit var activity: HomeActivity
            scenario.onActivity { activity = it }
            // The train service (a web plugin) is on the home tab of the stand-in catalog.
            var train: View? = null
            waitUntil(activity) {
                val categories = activity.findViewById<RecyclerView>(R.id.categories)
                train = categories?.let { list -> (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.hasText("Train") } }
                train != null
            }
            assertNotNull(train)
            // Home's own loads all succeed as it opens: no error toast (base_error_common) is shown.
            assertEquals("toast: " + ShadowToast.getTextOfLatestToast(), 0, ShadowToast.shownToastCount())

            train!!.performClick()
            var started: Intent? = null
            waitUntil(activity) { started = shadowOf(activity).nextStartedActivity; started != null }
            assertEquals("kakaot://product_webview", started!!.dataString)
            assertEquals("KORAIL", started!!.getStringExtra("productCode"))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun View.hasText(text: String): Boolean = when (this) {
        is TextView -> this.text.toString() == text
        is ViewGroup -> (0 until childCount).any { getChildAt(it).hasText(text) }
        else -> false
    }

    private fun waitUntil(activity: Activity, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            // The simulated clock moves on, so Compose and the pager get their frames.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            // The tabs stand in a Compose view, which lays out its Android views when it draws: the test device
            // doesn't draw on its own, so the test draws a frame.
            activity.window.decorView.let { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
            if (condition()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun bannerChangeNoticesMatchTheRepeatedCount() {
        // Home's banner pagers repeat two or more banners; what each is told must add up to what it then counts.
        fun <A : RecyclerView.Adapter<*>> assertToldCount(adapter: A, set: A.() -> Unit) {
            var told = adapter.itemCount
            adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() { told = adapter.itemCount }
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { told += itemCount }
                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { told -= itemCount }
            })
            adapter.set()
            assertEquals(adapter.javaClass.simpleName, adapter.itemCount, told)
        }
        fun banner(id: Long) = EventBanner(id, id.toInt(), "", "", "Event $id", "Event $id", "", null, null, "", "", "", null, null)
        assertToldCount(EventBannerAdapter(true) {}) { eventBanners = listOf(banner(1), banner(2)) }
        assertToldCount(BannerAdapter2(true) { _, _ -> }) { banners = (1L..2L).map { HomeTabEventBanner(it, "", "", "#ffffff") } }
        assertToldCount(BannersAdapter({ _, _ -> }, true)) { banners = (1L..2L).map { HomeProductionItemBanner(it, "", "", "Item $it", "") } }
        assertToldCount(BannerAdapter({ _, _ -> }, true)) { banners = (1L..2L).map { HomeEtcBanner(it, "Etc $it", "", "", "") } }
    }
}
