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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import stubserver.StubServer

/**
 * Job 76: the bike plugin's entry opens the bike home, whose map shows the bikes the server finds
 * around the map's centre.
 */
@RunWith(RobolectricTestRunner::class)
class BikeHomeTest {

    @Test
    fun entryShowsBikesNearMeOnTheMap() {
        StubServer.start()
        val plugins = KoinManager.getKoin().get<Map<String, VerticalPlugin>>(PluginRegistry.pluginTable)
        val intent = plugins.getValue("BIKE").getCreateCallActivityIntent()!!
        assertEquals(BikeHomeActivity::class.java.name, intent.component!!.className)

        // The home's loading animations run forever: frames only come as the test moves the clock.
        ShadowChoreographer.setPaused(true)
        val controller = Robolectric.buildActivity(BikeHomeActivity::class.java, intent).setup()
        try {
            val devices = waitFor {
                val map = findMap(controller.get().window.decorView) ?: return@waitFor null
                map.labelManager?.getLayer("kakaot")?.allLabels?.mapNotNull { it.tag as? Device }?.takeIf { it.isNotEmpty() }
            }
            assertTrue(devices.all { it.code.isNotEmpty() })
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
            ShadowChoreographer.setPaused(false)
        }
    }

    private fun findMap(view: View): KakaoMap? = when (view) {
        is MapView -> MapView::class.java.getDeclaredField("kakaoMap").apply { isAccessible = true }.get(view) as KakaoMap?
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findMap(view.getChildAt(it)) }
        else -> null
    }

    private fun <T : Any> waitFor(block: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            block()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(50)
        }
    }
}
