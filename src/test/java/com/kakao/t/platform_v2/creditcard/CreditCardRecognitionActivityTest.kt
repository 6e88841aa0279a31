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
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/** Card registration by camera: no card is read from the frames, so the user chooses to type the card in; the caller gets EnterManual. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreditCardRecognitionActivityTest {

    @Test
    fun userFallsBackToManualEntry() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        PaymentSheet.startScreens(app)
        ScreenHost.start(app, module {
            single { CardNumberValidator(CardValidationFacade(CardBinValidator(get<Retrofit>().create(CardValidationApi::class.java)))) }
        })
        ScreenHost.themed(app, CreditCardRecognitionActivity::class.java)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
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
}
