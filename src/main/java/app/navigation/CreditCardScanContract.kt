/*
 * Launches the in-app credit card recognition screen through a custom-scheme deep link with no
 * input, and turns whatever it sends back into one of four scan outcomes. The returned extras are
 * read as a Parcelable, and the result code is never checked.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import app.identity.internalViewIntent
import kotlinx.parcelize.Parcelize

class CreditCardScanContract :
    ActivityResultContract<Unit, CreditCardScanContract.CreditCardScanResult>() {
    override fun createIntent(context: Context, input: Unit): Intent {
        val intent = context.internalViewIntent(
            uri = Uri.parse("exampleapp://credit_card_recognition"),
        )
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): CreditCardScanResult {
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                // The result is stored under the Mavericks argument key
                extras.setClassLoader(CreditCardScanResult::class.java.classLoader)
                val result = extras.get("mavericks:arg") as? CreditCardScanResult
                if (result != null) {
                    return result
                }
            }
        }
        // A null intent, null extras, a missing value or a value of another type all end here, so
        // a RESULT_OK with no usable payload is also reported as Cancel.
        return CreditCardScanResult.Cancel
    }

    /**
     * Success holds the card number, while year and month may be null.
     */
    sealed interface CreditCardScanResult : Parcelable {
        @Parcelize
        data class Success(
            val cardNumber: String,
            val year: String?,
            val month: String?,
        ) : CreditCardScanResult

        @Parcelize
        data object EnterManual : CreditCardScanResult

        @Parcelize
        data object Cancel : CreditCardScanResult

        @Parcelize
        data object Fail : CreditCardScanResult
    }
}
