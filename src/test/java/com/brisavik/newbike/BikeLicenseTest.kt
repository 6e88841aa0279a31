package com.brisavik.newbike

import android.Manifest
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.brisavik.newbike.presentation.BikeRegisterLicenseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * The licence registration the bike home opens (its licence card, shown when the user has no valid
 * licence) starts the ID-card scan. The reader on this device has no licence of its own: its check refuses,
 * the scan closes at once with the reader's code, and no result screen opens.
 */
@RunWith(RobolectricTestRunner::class)
class BikeLicenseTest {

    @Test
    fun licenceScanClosesWhenReaderLicenceIsRefused() {
        StubServer.start()
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        BikeScreens.bikePlugin()
        BikeScreens.grantAppPermissions(Manifest.permission.CAMERA)
        val screen = Robolectric.buildActivity(BikeRegisterLicenseActivity::class.java, BikeRegisterLicenseActivity.getIntent(context)).setup()
        try {
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(screen.get().isFinishing)
            assertEquals(-1, shadowOf(screen.get()).resultCode)
            assertNull(shadowOf(screen.get()).nextStartedActivity)
        } finally {
            screen.pause().stop().destroy()
        }
    }
}
