package com.kakao.t.platform_v2.creditcard

import Pp.CardNumberValidator
import android.Manifest
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.navigation.CreditCardScanContract
import billing.validation.CardBinValidator
import billing.validation.CardValidationApi
import billing.validation.CardValidationFacade
import com.kakao.t.Application
import com.kakao.t.library.paymentdialog.v2.PaymentSheet
import com.kakao.t.platform_v2.ComposeTree
import com.kakao.t.platform_v2.ScreenHost
import creditcard.recognition.CreditCardRecognitionViewModel
import ocr.creditcard.CreditCardScanner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/**
 * Card registration by camera: no card is read from the frames, so the user chooses to type the card in; the caller gets
 * EnterManual. An error of the card reader that can't be resolved ends the screen with Fail.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreditCardRecognitionActivityTest {

    @Test
    fun userFallsBackToManualEntry() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        start(app)
        val contract = CreditCardScanContract()
        ActivityScenario.launchActivityForResult<CreditCardRecognitionActivity>(contract.createIntent(app, Unit)).use { scenario ->
            scenario.onActivity { activity ->
                val manual = app.getString(com.kakao.taxi.R.string.ocr_enter_manually)
                PaymentSheet.waitUntil { ComposeTree.texts(activity).any { manual in it } }
                ComposeTree.click(activity, manual)
                PaymentSheet.waitUntil { activity.isFinishing }
            }
            assertEquals(CreditCardScanContract.CreditCardScanResult.EnterManual, contract.parseResult(scenario.result.resultCode, scenario.result.resultData))
        }
    }

    /**
     * The card reader reports its errors to the screen (its analyser's onError): a blurred frame (4) only
     * waits for the next one; a missing recogniser file (2) or a failed recogniser licence (3) can't be resolved, and
     * the caller gets Fail.
     */
    @Test
    fun unresolvableReaderErrorEndsWithFail() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        start(app)
        val contract = CreditCardScanContract()
        ActivityScenario.launchActivityForResult<CreditCardRecognitionActivity>(contract.createIntent(app, Unit)).use { scenario ->
            scenario.onActivity { activity ->
                val manual = app.getString(com.kakao.taxi.R.string.ocr_enter_manually)
                PaymentSheet.waitUntil { ComposeTree.texts(activity).any { manual in it } }
                val readerErrors = CreditCardRecognitionActivity::class.java.getDeclaredField("viewModel\$delegate")
                    .apply { isAccessible = true }.get(activity) as Lazy<*>
                val screen = readerErrors.value as CreditCardRecognitionViewModel
                screen.setErrorCode(CreditCardScanner.ERROR_CODE_IMAGE_BLUR)
                PaymentSheet.idle()
                assertFalse(activity.isFinishing)
                screen.setErrorCode(CreditCardScanner.ERROR_CODE_LICENSE_CHECK_FAILED)
                PaymentSheet.waitUntil { activity.isFinishing }
            }
            assertEquals(CreditCardScanContract.CreditCardScanResult.Fail, contract.parseResult(scenario.result.resultCode, scenario.result.resultData))
        }
    }

    private fun start(app: Application) {
        PaymentSheet.startScreens(app)
        ScreenHost.start(app, module {
            single { CardNumberValidator(CardValidationFacade(CardBinValidator(get<Retrofit>().create(CardValidationApi::class.java)))) }
        })
        ScreenHost.themed(app, CreditCardRecognitionActivity::class.java)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }
}
