package com.kakao.wheel

import app.endpoint.PluginRegistry
import app.koin.KoinManager
import com.kakao.t.plugin.VerticalPlugin
import com.kakao.wheel.presentation.activity.WheelHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The designated-driver plugin joins the app at its start, and its entry opens the home. */
@RunWith(RobolectricTestRunner::class)
class WheelHomeTest {

    @Test
    fun entryOpensTheHome() {
        val plugins = KoinManager.getKoin().get<Map<String, VerticalPlugin>>(PluginRegistry.pluginTable)
        val intent = plugins.getValue("DRIVER").getCreateCallActivityIntent()!!
        assertEquals(WheelHomeActivity::class.java.name, intent.component?.className)
    }
}
