/*
 * Runs the neglect-report screen under Robolectric against the stub server. The first test opens
 * the screen from the bike home's report entry and skips the code scan. It waits for the address,
 * types a unique text and returns a camera bitmap, then sends the report and confirms the place
 * dialog. It checks the report the server recorded, the accepted toast and that the screen
 * finishes. The second test opens the screen directly with the camera denied and a rationale
 * wanted, and checks that confirming the rationale dialog requests the camera again. Each test
 * pauses the Choreographer first and resumes it only after teardown and a main-looper drain.
 */
package com.brisavik.newbike

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import app.dialog.OptionDialog
import com.brisavik.newbike.BikeScreens.click
import com.brisavik.newbike.BikeScreens.clickable
import com.brisavik.newbike.BikeScreens.node
import com.brisavik.newbike.BikeScreens.texts
import com.brisavik.newbike.BikeScreens.waitFor
import com.brisavik.newbike.presentation.BikeHomeActivity
import com.brisavik.newbike.presentation.BikeNeglectReportActivity
import com.brisavik.newbike.presentation.BikeRecognizeCodeActivity
import com.kakao.t.library.core.model.Location
import com.kakao.taxi.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.BikeRoutes
import stubserver.StubServer

/** Reporting a badly parked bike from the bike home, with a photo, at the user's position. */
@RunWith(RobolectricTestRunner::class)
class BikeReportTest {

    @Test
    fun neglectReportFromHome() {
        StubServer.start()
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val plugin = BikeScreens.bikePlugin()
        BikeScreens.standAt(Location(37.4010, 127.1080))
        BikeScreens.grantAppPermissions(Manifest.permission.CAMERA)
        // Paired with setPaused(false) in the outer finally, so a failing step does not leave
        // later tests with paused frame callbacks.
        ShadowChoreographer.setPaused(true)
        val home = Robolectric.buildActivity(BikeHomeActivity::class.java, plugin.getCreateCallActivityIntent()).setup()
        try {
            waitFor { clickable(home.get(), context.getString(R.string.bike_report_neglect)) }.click()
            // Read right after the click without waiting, so the click has to record the start at
            // once; reading it also removes it from the shadow's queue.
            val started = shadowOf(home.get()).nextStartedActivity
            assertEquals(BikeNeglectReportActivity::class.java.name, started.component!!.className)

            // Built from the captured intent, so the report screen gets whatever extras the home
            // put in it.
            val report = Robolectric.buildActivity(BikeNeglectReportActivity::class.java, started).setup()
            try {
                val screen = report.get()
                // The screen asks for the bike's code first; the user skips it.
                val scan = shadowOf(screen).nextStartedActivityForResult
                assertEquals(BikeRecognizeCodeActivity::class.java.name, scan.intent.component!!.className)
                shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK, null)
                // The address of the user's position comes from the gateway.
                waitFor { node(screen) { n -> n.texts().any { it.contains(" : ") } } }

                // The nanoTime suffix makes the text unique, so the lookup in reports() matches
                // this run's report and not one left by an earlier test on the same server.
                val content = "Lying across the crossing ${System.nanoTime()}"
                node(screen) { SemanticsActions.SetText in it.config }!!
                    .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(content))
                clickable(screen, context.getString(R.string.bike_attach_photo_up_to))!!.click()
                val camera = shadowOf(screen).nextStartedActivityForResult
                assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.action)
                // A 64x48 bitmap under "data", the extra in which an IMAGE_CAPTURE result carries
                // its thumbnail.
                val photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)
                shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("data", photo))

                // The wait lasts until the report button exists and no longer carries Disabled.
                waitFor { clickable(screen, context.getString(R.string.bike_report))?.takeIf { SemanticsProperties.Disabled !in it.config } }.click()
                // A report at the user's own position asks to confirm the place.
                waitFor { (ShadowDialog.getLatestDialog() as? OptionDialog)?.takeIf { it.isShowing } }.positiveButton.performClick()

                // The stand-in receives the report with the uploaded photo; the screen says so and closes.
                val sent = waitFor { BikeRoutes.reports().lastOrNull { it["body"].toString().contains(content) } }
                assertEquals("neglect", sent["kind"])
                // The body names a key under this prefix, which shows the photo was uploaded
                // before the report was sent.
                assertTrue(sent["body"].toString().contains("bike-report/report-"))
                // showedToast returns a Boolean; takeIf turns false into null, so waitFor keeps
                // polling until the toast appears.
                waitFor { ShadowToast.showedToast(context.getString(R.string.bike_report_broken_neglect_accepted)).takeIf { it } }
                assertTrue(screen.isFinishing)
            } finally {
                // The inner finally destroys the report screen even when an assertion fails,
                // before the home is torn down.
                report.pause().stop().destroy()
            }
        } finally {
            home.pause().stop().destroy()
            // Runs tasks posted during teardown before the Choreographer is resumed.
            shadowOf(Looper.getMainLooper()).idle()
            ShadowChoreographer.setPaused(false)
        }
    }

    /** A camera the user denied once is asked for again when the reason is confirmed, so photos can still be added. */
    @Test
    fun deniedCameraIsAskedAgainWhenAddingAPhoto() {
        StubServer.start()
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        BikeScreens.bikePlugin()
        BikeScreens.standAt(Location(37.4010, 127.1080))
        // The camera isn't granted: the user denied it once, so the system wants the reason shown first.
        BikeScreens.grantAppPermissions()
        // Denied, with a rationale wanted: together these make the screen take its rationale path
        // rather than request the camera at once.
        shadowOf(context).denyPermissions(Manifest.permission.CAMERA)
        shadowOf(context.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        ShadowChoreographer.setPaused(true)
        val report = Robolectric.buildActivity(BikeNeglectReportActivity::class.java, BikeNeglectReportActivity.getIntent(context)).setup()
        try {
            val screen = report.get()
            // The code-scan request still comes first and is answered before the photo button is
            // used.
            val scan = shadowOf(screen).nextStartedActivityForResult
            shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK, null)
            waitFor { clickable(screen, context.getString(R.string.bike_attach_photo_up_to))?.takeIf { SemanticsProperties.Disabled !in it.config } }.click()
            // The positive button of the rationale dialog leads to the renewed permission request.
            waitFor { (ShadowDialog.getLatestDialog() as? OptionDialog)?.takeIf { it.isShowing } }.positiveButton.performClick()
            // Passes only once the screen's last permission request includes CAMERA.
            waitFor { shadowOf(screen).lastRequestedPermission?.takeIf { Manifest.permission.CAMERA in it.requestedPermissions } }
        } finally {
            report.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
            ShadowChoreographer.setPaused(false)
        }
    }
}
