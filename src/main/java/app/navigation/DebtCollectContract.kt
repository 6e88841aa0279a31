/*
 * Opens the debt-collection screen through a deep link, passing product, call and debt identifiers
 * as Mavericks arguments. The result travels back a different way: a Serializable under the "data"
 * extra. A null result covers both a screen that did not finish with RESULT_OK and one that
 * returned no recognizable payload.
 */
package app.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import app.identity.internalViewIntent
import app.util.putMavericksArgs
import kotlinx.parcelize.Parcelize
import payment4.PaymentProviders
import java.io.Serializable

class DebtCollectContract :
    ActivityResultContract<
            DebtCollectContract.DebtCollectExtra,
            DebtCollectContract.DebtCollectResult?,
            >() {
    override fun createIntent(context: Context, input: DebtCollectExtra): Intent {
        val intent = context.internalViewIntent(
            uri = Uri.parse("exampleapp://debt_collect"),
        )
        return intent.putMavericksArgs(input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): DebtCollectResult? {
        // Every code other than RESULT_OK, including RESULT_CANCELED, gives null before the intent
        // is looked at.
        if (resultCode != Activity.RESULT_OK) {
            return null
        }

        val result = intent?.getSerializableExtra("data")

        // A missing intent, a missing "data" extra or a Serializable of another type all give
        // null, the same as a cancellation.
        return if (result is DebtCollectResult) {
            result
        } else {
            null
        }
    }

    @Parcelize
    data class DebtCollectExtra(
        val productCode: String,
        val callId: String,
        val debtId: String,
    ) : Parcelable

    sealed class DebtCollectResult : Serializable {
        data class Success(val method: PaymentProviders.PaymentMethod2) : DebtCollectResult()

        /**
         * An OK result that carries no payment method, kept apart from null.
         */
        object DebtCollectEmpty : DebtCollectResult()
    }
}
