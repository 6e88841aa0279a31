package com.kakao.rentcar.sharing

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.common.BitmapHelper
import com.kakao.rentcar.rental.presentation.screendispatcher.BookingInfo
import com.kakao.rentcar.rental.presentation.screendispatcher.ScreenDispatcherActivity
import com.kakao.rentcar.sharing.presentation.complete.CompleteActivity
import com.kakao.rentcar.sharing.presentation.returncar.ReturnCarActivity
import com.kakao.rentcar.sharing.presentation.use.UseActivity
import com.kakao.t.platform_v2.ComposeTree
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stubserver.RentcarRoutes
import stubserver.StubServer
import java.time.Duration

/**
 * Returning a shared car: the use screen's return asks for the returnable station and opens the return;
 * the self check is ticked, the car's own check holds the return while the engine runs, and once it is off the
 * car is left in a mechanical parking; the doors opened again, the server refuses the return and the car's check
 * comes back; once locked, the complete screen shows the fare the server computed.
 */
@RunWith(RobolectricTestRunner::class)
class ReturnCarTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val opened = mutableListOf<ActivityController<*>>()

    @Test
    fun returnsTheCarOnceTheEngineIsOff() {
        StubServer.start()
        shadowOf(app).grantPermissions(
            *app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
        )
        val bookingId = "CAR_SHARING_${System.nanoTime()}"
        val carId = "SC-$bookingId"
        RentcarRoutes.addSharingCar(carId, "ST-106", "Test Ray", "GASOLINE", "SMALL", 4, 2024, 2500, mapOf(), "guide")
        RentcarRoutes.addSharingBooking(bookingId, "ON_BOARD", carId, "Test Ray", "12G 3456", "ST-106", "Pangyo station")
        RentcarRoutes.setSharingCarState(bookingId, true, true)
        try {
            val dispatcher = open(ScreenDispatcherActivity.getIntent(app, bookingInfo = BookingInfo(bookingId, BookingInfo.BookingType.SHARING)))
            val use = open(waitFor { started(dispatcher, UseActivity::class.java) })
            waitFor { ComposeTree.texts(use).flatten().takeIf { "Test Ray" in it } }

            // The first tap asks for the stations the car may go back to; with one, the next tap returns there.
            ComposeTree.click(use, "Sharing inuse return")
            waitFor { ComposeTree.texts(use).takeIf { listOf("Pangyo station", "Pangyo station") in it } }
            ComposeTree.click(use, "Sharing inuse return")
            val returning = open(waitFor { started(use, ReturnCarActivity::class.java) })

            val checks = waitFor { ComposeTree.texts(returning).flatten().filter { "self check item" in it }.takeIf { it.isNotEmpty() } }
            checks.forEach { ComposeTree.click(returning, it) }
            ComposeTree.click(returning, "Home next")
            // The engine still runs: the car's check holds the return until it is off.
            waitFor { ComposeTree.texts(returning).flatten().takeIf { "Sharing return system check engine on button" in it } }
            assertNull(RentcarRoutes.sharingReturn(bookingId))

            RentcarRoutes.setSharingCarState(bookingId, false, true)
            ComposeTree.click(returning, "Sharing return system check engine on button")
            waitFor { ComposeTree.texts(returning).flatten().takeIf { "Sharing parking area mechanical" in it } }
            ComposeTree.click(returning, "Sharing parking area mechanical")
            // A mechanical parking needs no photo, floor or memo: the button turns on with the area alone.
            waitFor { enabled(returning, "Sharing parking info bottom button").takeIf { it } }
            // The doors were opened again meanwhile: the server refuses the return and the car's check comes back.
            RentcarRoutes.setSharingCarState(bookingId, false, false)
            ComposeTree.click(returning, "Sharing parking info bottom button")
            waitFor { ComposeTree.texts(returning).flatten().takeIf { "Sharing return system check door unlock button" in it } }
            assertNull(RentcarRoutes.sharingReturn(bookingId))

            RentcarRoutes.setSharingCarState(bookingId, false, true)
            ComposeTree.click(returning, "Sharing return system check door unlock button")
            // The parking chosen before is kept.
            waitFor { enabled(returning, "Sharing parking info bottom button").takeIf { it } }
            ComposeTree.click(returning, "Sharing parking info bottom button")

            val complete = open(waitFor({ "no complete screen; return ${RentcarRoutes.sharingReturn(bookingId)}, toast ${ShadowToast.getTextOfLatestToast()}" }) {
                started(returning, CompleteActivity::class.java)
            })
            assertEquals("MECHANICAL", RentcarRoutes.sharingReturn(bookingId)["parking_type"])
            assertEquals("ST-106", RentcarRoutes.sharingReturn(bookingId)["station_id"])
            // Taken moments ago: one ten-minute block of the car's fare.
            waitFor { ComposeTree.texts(complete).flatten().takeIf { texts -> texts.any { "2,500" in it } } }
            assertTrue(returning.isFinishing)
        } finally {
            opened.asReversed().forEach { it.pause().stop().destroy() }
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).also { opened += it }.setup().get()
    }

    /** The next screen [from] started of [type], passing over others it started (permission requests). */
    private fun started(from: Activity, type: Class<*>): Intent? =
        generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == type.name }

    /** Whether the clickable node showing [text] is enabled. */
    private fun enabled(activity: Activity, text: String): Boolean {
        fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }
        fun all(node: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(node) + node.children.asSequence().flatMap { all(it) }
        val node = all(root(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode).firstOrNull {
            SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == text }
        }
        return node != null && SemanticsProperties.Disabled !in node.config
    }

    private fun <T : Any> waitFor(what: () -> String = { "timed out" }, block: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            block()?.let { return it }
            check(System.currentTimeMillis() < deadline, what)
            Thread.sleep(50)
        }
    }

    @Test
    fun parkingPhotoRotatedWithoutRecyclingIsHandedBack() {
        // The parking photo's helper turns a picture a quarter turn; keeping the source must still give the turned one.
        val source = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888)
        val rotated = BitmapHelper.rotate(source, 90, false)!!
        assertEquals(1 to 2, rotated.width to rotated.height)
    }
}
