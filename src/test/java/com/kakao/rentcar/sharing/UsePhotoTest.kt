/*
 * Opens a sharing booking through the rental screen dispatcher, follows it to the use screen and
 * then to the photo screen, and checks that a front photo returned from the camera is uploaded and
 * recorded for the booking. Each screen is built from the intent the previous screen started,
 * found with started, and is recorded in opened for newest-first teardown. waitFor advances the
 * main looper in 100 ms steps between checks.
 */
package com.kakao.rentcar.sharing

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import com.kakao.rentcar.rental.presentation.screendispatcher.BookingInfo
import com.kakao.rentcar.rental.presentation.screendispatcher.ScreenDispatcherActivity
import com.kakao.rentcar.sharing.presentation.use.UseActivity
import com.kakao.rentcar.sharing.presentation.use.photo.UsePhotoActivity
import com.kakao.t.platform_v2.ComposeTree
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.RentcarRoutes
import stubserver.StubServer
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.time.Duration
import javax.imageio.ImageIO

/**
 * The car's photos: the plugin's dispatcher opens a sharing booking's use screen, whose photo row opens the
 * photo screen; the front photo taken with the camera is uploaded and its url sent for the booking.
 */
@RunWith(RobolectricTestRunner::class)
class UsePhotoTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val opened = mutableListOf<ActivityController<*>>()

    @Test
    fun takesTheFrontPhotoAndSendsItsUrl() {
        StubServer.start()
        shadowOf(app).grantPermissions(
            *app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
        )
        // The nanoTime suffix keeps this booking and its uploaded images apart from those of other
        // runs in the same server.
        val bookingId = "CAR_SHARING_${System.nanoTime()}"
        RentcarRoutes.addSharingBooking(bookingId, "SELECTED", "SC-105", "Test Avante", "12G 3456", "ST-105", "Pangyo station")
        try {
            // A booking in use opens as the plugin's onActiveCall opens it: through its dispatcher.
            val dispatcher = open(ScreenDispatcherActivity.getIntent(app, bookingInfo = BookingInfo(bookingId, BookingInfo.BookingType.SHARING)))
            // The dispatcher is built first; the use screen is then built from the intent the
            // dispatcher started.
            val use = open(waitFor { started(dispatcher, UseActivity::class.java) })
            // Waits until the booking's car name shows, so the photo row can be clicked after the
            // booking has loaded.
            waitFor { ComposeTree.texts(use).flatten().takeIf { "Test Avante" in it } }

            ComposeTree.click(use, "Sharing use take photo")
            val photos = open(waitFor { started(use, UsePhotoActivity::class.java) })
            ComposeTree.click(photos, "Sharing upload photo outfit front")
            // The photo screen's request for a result is the camera capture; the assertion checks
            // that it asks for an image capture.
            val camera = waitFor { shadowOf(photos).nextStartedActivityForResult?.intent }
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
            // The camera writes its picture where the app asked.
            @Suppress("DEPRECATION")
            val output = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            // Encodes a blank 64×48 RGB image as JPEG bytes. The supplier hands out a new stream
            // on each open of the output uri, so the app reads these bytes wherever the camera was
            // told to write.
            val jpeg = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
            shadowOf(app.contentResolver).registerInputStreamSupplier(output) { ByteArrayInputStream(jpeg) }
            // No data intent is returned, so the photo has to be read from the EXTRA_OUTPUT uri.
            shadowOf(photos).receiveResult(camera, Activity.RESULT_OK, null)

            ComposeTree.click(photos, "완료하기")
            waitFor { photos.takeIf { it.isFinishing } }
            // The photo screen finishes with RESULT_OK once its completion button is clicked.
            assertEquals(Activity.RESULT_OK, shadowOf(photos).resultCode)
            val sent = RentcarRoutes.sharingBookingImages(bookingId)
            // Exactly one image is sent, with the type and sub type of the front outer photo.
            assertEquals(listOf("BEFORE_OUTER" to "FRONT"), sent.map { it["type"] to it["sub_type"] })
            // single() fails if more than one image was sent; the url path carries the booking id.
            assertTrue(sent.single()["url"].toString().startsWith("/car-sharing/images/$bookingId/"))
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

    /**
     * Polls for up to 20 seconds of wall time, advancing the main looper by 100 ms before each
     * check and sleeping 50 ms after a miss.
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
