package com.brisavik.newbike

import android.Manifest
import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Looper
import android.util.Size
import android.view.View
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.test.core.app.ApplicationProvider
import app.links.DeepLink
import app.plugin.di.BikeKoinHolder
import app.usecase5.LocationMarkersUseCase
import com.brisavik.newbike.BikeScreens.waitFor
import com.brisavik.newbike.data.model.LocationDTO
import com.brisavik.newbike.data.model.TripCompleteDTO
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.presentation.BikeAlteLioActivity
import com.brisavik.newbike.presentation.screendispatcher.ScreenDispatcherActivity
import com.kakao.t.plugin.VerticalPlugin
import com.kakao.taxi.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.StreamConfigurationMapBuilder
import repository2.TripService
import stubserver.StubServer
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import com.kakao.t.library.core.model.Location as CoreLocation

/**
 * After a trip ends in the return zone, the bike link `/parking_picture` opens the parking-photo screen;
 * its shutter takes the photo, which goes up to the stand-in and is recorded on the trip.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [BikeAlteLioTest.CameraTakesPicture::class])
class BikeAlteLioTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var plugin: VerticalPlugin

    @Test
    fun parkingPhotoAfterTheTrip() = onOwnDevice {
        val koin = BikeKoinHolder.bikeKoinInstance.koin
        val trips = koin.get<TripService>()
        val trip = runBlocking {
            val device = koin.get<LocationMarkersUseCase>()(
                Location(HERE.lat + 0.003, HERE.lng - 0.003), Location(HERE.lat - 0.003, HERE.lng + 0.003),
            ).devices.first()
            // The rider rents the bike where it stands and ends the ride there, in its return zone (as the riding
            // screen's lock does).
            val at = device.location
            trips.create(device.code, LocationDTO(at.latitude, at.longitude), "card-1", "CARD", true, null, false, device.brand.code, null, null, null)
                .also { trips.complete(it.id, TripCompleteDTO(at.latitude, at.longitude, false)) }
        }
        assertTrue(runBlocking { trips.getRecord(trip.id) }.can_upload_parking_img)

        photoScreen(trip.id) { screen ->
            takePhoto(screen)
            // The screen closes with RESULT_OK; the success toast is posted to the main looper as it closes.
            waitFor { ShadowToast.showedToast(app.getString(R.string.bike_altelio_add_success)).takeIf { it } }
            assertTrue(screen.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
            assertFalse(runBlocking { trips.getRecord(trip.id) }.can_upload_parking_img)
        }
    }

    @Test
    fun refusedPhotoCanBeTakenAgain() = onOwnDevice {
        // A trip the back end doesn't know: the upload is refused, the screen stays and the shutter works again.
        photoScreen("no-such-trip-${System.nanoTime()}") { screen ->
            val toasts = ShadowToast.shownToastCount()
            takePhoto(screen)
            val taken = CameraTakesPicture.taken
            // The upload is refused: the error is shown.
            waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { ShadowToast.shownToastCount() > toasts && it.isNotEmpty() } }
            assertFalse(screen.isFinishing)
            takePhoto(screen)
            assertEquals(taken + 1, CameraTakesPicture.taken)
            assertFalse(screen.isFinishing)
        }
    }

    /**
     * This test's camera is a sandbox of its own (the shadow): where the other tests' stand-in server already holds the
     * port, it serves this one too (so the test reaches the stand-in only through the app's calls); else this one starts
     * and stops it.
     */
    private fun onOwnDevice(block: () -> Unit) {
        val own = runCatching { StubServer.start() }.isSuccess
        plugin = BikeScreens.bikePlugin()
        BikeScreens.standAt(HERE)
        BikeScreens.grantAppPermissions(Manifest.permission.CAMERA)
        backCamera()
        try {
            block()
        } finally {
            runCatching { ProcessCameraProvider.getInstance(app).get(5, TimeUnit.SECONDS).shutdownAsync().get(5, TimeUnit.SECONDS) }
            if (own) StubServer.stop()
        }
    }

    /** The bike link for a trip's parking photo goes through the plugin's dispatcher to the photo screen. */
    private fun photoScreen(tripId: String, block: (Activity) -> Unit) {
        val link = DeepLink("kakaot", "bike", "/parking_picture", mapOf("id" to tripId))
        val dispatcher = Robolectric.buildActivity(ScreenDispatcherActivity::class.java, plugin.deepLinkHandler()!!.handle(link)!!.single()).setup()
        val intent = try {
            waitFor { shadowOf(app).nextStartedActivity ?: shadowOf(dispatcher.get()).nextStartedActivity }
        } finally {
            dispatcher.pause().stop().destroy()
        }
        assertEquals(BikeAlteLioActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(BikeAlteLioActivity::class.java, intent).setup()
        try {
            block(screen.get())
        } finally {
            screen.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Presses the shutter once the camera is bound, and waits for the photo. */
    private fun takePhoto(screen: Activity) {
        waitFor { screen.findViewById<View>(R.id.view_finder)?.takeIf { it.isShown } }
        val shutter = screen.findViewById<View>(R.id.button_photo)!!
        val before = CameraTakesPicture.taken
        waitFor { shutter.performClick(); CameraTakesPicture.taken.takeIf { it > before } }
    }

    /** The device's back camera, as Robolectric's camera service reports it. */
    private fun backCamera() {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).apply {
            set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
            set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
            set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
            // HAL formats: BLOB (JPEG), IMPLEMENTATION_DEFINED (preview), YUV_420_888.
            set(
                CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().apply {
                    // CameraX keeps the preview within the display (Robolectric's is 320x470): small sizes too.
                    for (format in intArrayOf(0x21, 0x22, 0x23)) {
                        for (size in listOf(Size(1920, 1080), Size(640, 480), Size(320, 240))) addOutputSize(format, size)
                    }
                }.build(),
            )
        }
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
    }

    /** The camera's sensor: a capture writes a JPEG where the app asked and reports it saved. */
    @Implements(ImageCapture::class)
    class CameraTakesPicture {
        @Implementation
        fun takePicture(options: ImageCapture.OutputFileOptions, executor: Executor, callback: ImageCapture.OnImageSavedCallback) {
            val file: File = options.file!!
            FileOutputStream(file).use { Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            taken++
            executor.execute { callback.onImageSaved(ImageCapture.OutputFileResults(Uri.fromFile(file))) }
        }

        companion object {
            @Volatile
            var taken = 0
        }
    }

    companion object {
        private val HERE = CoreLocation(37.395, 127.111)
    }
}
