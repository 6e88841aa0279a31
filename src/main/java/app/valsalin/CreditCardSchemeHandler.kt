/*
 * Bridges a recognize_credit_card scheme call to the native card scanner and reports the outcome
 * back to the page as JavaScript. onCreate registers the scan launcher on the fragment,
 * processScheme starts it, and the launcher callback turns the scan result into an
 * onCreditCardRecognitionResult call. onCreate must run before any processScheme, or the lateinit
 * launcher is still unset and reading it throws.
 */
package app.valsalin

import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import app.navigation.CreditCardScanContract
import app.navigation.CreditCardScanContract.CreditCardScanResult
import app.navigation.CreditCardScanContract.CreditCardScanResult.EnterManual as CardScanEnterManual
import app.navigation.CreditCardScanContract.CreditCardScanResult.Fail as CardScanFail
import app.navigation.CreditCardScanContract.CreditCardScanResult.Success as CardScanSuccess
import com.kakao.pay.library.userawarewebview.view.SchemeHandler
import com.kakao.pay.library.userawarewebview.view.UserAwareWebViewFragment

class CreditCardSchemeHandler : SchemeHandler {

    override val host: String = "recognize_credit_card"

    private lateinit var activityResultLauncher: ActivityResultLauncher<Unit>

    override fun canHandleScheme(uri: Uri): Boolean = super.canHandleScheme(uri)

    override fun onCreate(fragment: UserAwareWebViewFragment, savedInstanceState: Bundle?) {
        activityResultLauncher = fragment.registerForActivityResult(CreditCardScanContract()) { onCreditCardResult(fragment, it) } ?: return
    }

    override fun onSaveInstanceState(outState: Bundle) = super.onSaveInstanceState(outState)

    override suspend fun processScheme(uri: Uri, fragment: UserAwareWebViewFragment, webView: WebView) {
        activityResultLauncher.launch(Unit)
    }

    /**
     * Wraps a value in single quotes for the script, or emits the bare JavaScript literal null.
     * The text goes between the quotes unchanged.
     */
    private fun quote(string: String?) = string?.let { "'$it'" } ?: "null"

    private fun onCreditCardResult(fragment: UserAwareWebViewFragment, result: CreditCardScanResult) {
        when (result) {
            is CardScanSuccess -> {
                // For example, card "1234", year "27" and month null give
                // onCreditCardRecognitionResult({ cardNumber: '1234', expireYear: '27',
                // expireMonth: null }).
                fragment.evaluateSafely(
                    "onCreditCardRecognitionResult({ cardNumber: %s, expireYear: %s, expireMonth: %s })"
                        .format(quote(result.cardNumber), quote(result.year), quote(result.month))
                )
            }
            is CardScanEnterManual, is CardScanFail -> {
                // Manual entry and failure both report the string 'close', and any other result
                // reports 'cancel'.
                fragment.evaluateSafely("onCreditCardRecognitionResult(%s)".format(quote("close")))
            }
            else -> {
                fragment.evaluateSafely("onCreditCardRecognitionResult(%s)".format(quote("cancel")))
            }
        }
    }

    companion object
}
