/*
 * Checks the rent-a-car plugin's entry screen end to end: the server routes are started and a home
 * product is set, the app's declared permissions are granted, and the RENTCAR entry intent is
 * taken from the plugin table. That entry activity is built, and the test waits for it to start
 * another activity and finish. The intent it started is then used to build HomeActivity, and the
 * test waits until the product's texts appear in its Compose tree. Each wait goes through waitFor,
 * which runs the main looper between polls.
 */
package com.kakao.rentcar

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import android.os.Looper
import app.endpoint.PluginRegistry
import app.koin.KoinManager
import com.kakao.rentcar.common.presentation.home.HomeActivity
import com.kakao.t.platform_v2.ComposeTree
import com.kakao.t.plugin.VerticalPlugin
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.RentcarRoutes
import stubserver.StubServer
import java.time.Duration

/**
 * The rent-a-car plugin's entry (the screen dispatcher) checks debts and the app version and
 * opens the rental home, which shows the products the server offers.
 */
@RunWith(RobolectricTestRunner::class)
class RentcarHomeTest {

    @Test
    fun entryOpensTheHomeWithTheServersProducts() {
        StubServer.start()
        // The app's start asks for its permissions before any service opens.
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Every permission the manifest requests is granted; orEmpty turns a null
        // requestedPermissions array into an empty one, so nothing is granted rather than
        // crashing.
        shadowOf(app).grantPermissions(
            *app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
        )
        RentcarRoutes.setHomeProduct("DELIVERY", "Delivered to you", "Any address in town")
        // getValue throws if no plugin is registered under "RENTCAR"; the !! on the next line
        // fails if that plugin gives no intent.
        val plugins = KoinManager.getKoin().get<Map<String, VerticalPlugin>>(PluginRegistry.pluginTable)
        val intent = plugins.getValue("RENTCAR").getCreateCallActivityIntent()!!

        // Only the component's class name is known, so the activity class is loaded by name for
        // Robolectric to build.
        @Suppress("UNCHECKED_CAST")
        val dispatcherClass = Class.forName(intent.component!!.className) as Class<Activity>
        val dispatcher = Robolectric.buildActivity(dispatcherClass, intent).setup()
        // The finally block tears the entry activity down even when the wait or the isFinishing
        // check fails.
        val homeIntent = try {
            waitFor { shadowOf(dispatcher.get()).nextStartedActivity }.also {
                // The dispatcher's work is done once it has handed over.
                assertEquals(true, dispatcher.get().isFinishing)
            }
        } finally {
            dispatcher.pause().stop().destroy()
        }
        // The intent's string is the failure message, so a wrong target shows where the entry
        // actually went.
        assertEquals(homeIntent.toString(), HomeActivity::class.java.name, homeIntent.component?.className)

        val home = Robolectric.buildActivity(HomeActivity::class.java, homeIntent).setup()
        try {
            // takeIf turns "title not yet shown" into null, which keeps waitFor polling until the
            // composition has the server's product.
            waitFor { ComposeTree.texts(home.get()).flatten().takeIf { "Delivered to you" in it } }
            assertEquals(true, "Any address in town" in ComposeTree.texts(home.get()).flatten())
        } finally {
            home.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Each round advances the main looper's clock by 100 ms and returns the first non-null result.
     * The sleep gives background work time between rounds, and check throws IllegalStateException
     * once 20 s have passed.
     */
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
