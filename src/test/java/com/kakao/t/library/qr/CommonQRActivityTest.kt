package com.kakao.t.library.qr

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.mlkit.common.internal.MlKitInitProvider
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.taxi.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

/**
 * QR scanner: with the camera granted the scanner screen opens on its fragment; a device without a
 * back camera leaves the placeholder shown, and "direct input" hands the caller a Cancelled result.
 */
@RunWith(RobolectricTestRunner::class)
class CommonQRActivityTest {

    @Test
    fun directInputReturnsCancelled() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(context as Application).grantPermissions(Manifest.permission.CAMERA)
        ScreenHost.themed(context, CommonQRActivity::class.java)
        // Crash reports go to Firebase, which no test process starts: the start-up's Crashlytics tree is taken out.
        Timber.uprootAll()
        // The manifest's ML Kit start-up provider, as the system creates it when the process starts (once a process:
        // an earlier test in this JVM may have started it).
        if (runCatching { MlKitContext.getInstance() }.isFailure) {
            Robolectric.setupContentProvider(MlKitInitProvider::class.java, "com.kakao.taxi.mlkitinitprovider")
        }

        ActivityScenario.launchActivityForResult<CommonQRActivity>(Intent(context, CommonQRActivity::class.java)).use { scenario ->
            shadowOf(Looper.getMainLooper()).idle()
            scenario.onActivity { activity ->
                val fragment = activity.supportFragmentManager.findFragmentById(R.id.qr_fragment_container)
                assertTrue(fragment is CommonQRFragment)
                assertEquals(View.VISIBLE, fragment!!.requireView().findViewById<View>(R.id.camera_alternate_background)!!.visibility)
                activity.findViewById<View>(R.id.direct_input)!!.performClick()
            }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            assertEquals(
                CommonQRActivity.QrResult.Cancelled,
                scenario.result.resultData.getSerializableExtra(CommonQRActivity.EXTRA_DATA_QR_RESULT),
            )
        }
    }
}
