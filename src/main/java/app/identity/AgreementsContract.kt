/*
 * Launches the in-app agreements screen through a deep link and turns its activity result into a
 * success or failure value. createIntent builds a view intent for the agreements URI with
 * internalViewIntent, turns off the transition animation and attaches the AgreementsArgs with
 * putMavericksArgs. parseResult maps RESULT_OK to Success with the optional product code extra,
 * and maps every other code to Fail. AgreementsArgs and its AgreementType variants are Parcelable
 * so that they can travel inside the intent.
 */
package app.identity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.net.toUri
import app.util.putMavericksArgs
import kotlinx.parcelize.Parcelize

class AgreementsContract :
    ActivityResultContract<AgreementsContract.AgreementsArgs, AgreementsContract.AgreementResult>() {

    companion object {
        /**
         * Key that parseResult reads from the result intent to get the product code.
         */
        const val RESULT_KEY_PRODUCT_CODE: String = "product_code"
    }

    sealed interface AgreementResult {
        /**
         * productCode is null when RESULT_OK arrives with no intent or without the product code
         * extra.
         */
        class Success(val productCode: String?) : AgreementResult
        data object Fail : AgreementResult
    }

    override fun createIntent(context: Context, input: AgreementsArgs): Intent {
        val uri: Uri = "exampleapp://agreements".toUri()
        val intent: Intent = context.internalViewIntent(uri)
            .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        return intent.putMavericksArgs(input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): AgreementResult {
        return when (resultCode) {
            // Any code other than RESULT_OK, including RESULT_CANCELED, falls through to Fail.
            Activity.RESULT_OK -> AgreementResult.Success(
                intent?.getStringExtra(RESULT_KEY_PRODUCT_CODE)
            )

            else -> AgreementResult.Fail
        }
    }


    @Parcelize
    data class AgreementsArgs(
        val agreementType: AgreementType,
        val extraAgreement: Boolean = true,
        val nextIntents: List<Intent>? = null
    ) : Parcelable {

        sealed class AgreementType : Parcelable {
            @Parcelize
            data object Service : AgreementType()

            @Parcelize
            class Vertical(val verticalName: String, val shouldContainCarId: Boolean = false) : AgreementType()

            @Parcelize
            class Screen(val screenName: String) : AgreementType()

            @Parcelize
            data class Biz(val hideCodes: List<String> = listOf()) : AgreementType()
        }
    }
}
