package com.kakao.t.library.idcardrecognition.ui

import android.Manifest
import android.app.Activity
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.navigation.IdCardRecognitionContract
import app.navigation.IdentificationOptions
import com.kakao.t.Application
import com.kakao.t.library.paymentdialog.v2.PaymentSheet
import com.kakao.t.platform_v2.ScreenHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The ID-card reader opened as AML's EDD form opens it: the reader SDK's licence check refuses, the screen closes and the caller gets no card. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IdCardRecognitionActivityTest {

    @Test
    fun refusedReaderLicenceReturnsNoCard() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        PaymentSheet.startScreens(app)
        ScreenHost.themed(app, IdCardRecognitionActivity::class.java)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val contract = IdCardRecognitionContract()
        val input = IdentificationOptions.OnlyRecognition(setOf(IdentificationOptions.IdCardType.LICENSE))
        ActivityScenario.launchActivityForResult<IdCardRecognitionActivity>(contract.createIntent(app, input)).use { scenario ->
            scenario.onActivity { activity -> PaymentSheet.waitUntil { activity.isFinishing } }
            // The SDK finishes with its refusal code, -1 (which is RESULT_OK), and no card.
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            assertNull(contract.parseResult(scenario.result.resultCode, scenario.result.resultData))
        }
    }
}
