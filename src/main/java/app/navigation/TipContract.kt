/*
 * Opens the driver-tip screen with a TipArg packed as Mavericks arguments and reads a TipResult
 * back from the returned intent's "mavericks:arg" extra. Success carries the PaymentInfo of the
 * paid tip. An absent or unreadable result falls back to Cancel, so callers only see one of these
 * two outcomes.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import app.identity.internalViewIntent
import app.util.putMavericksArgs
import kotlinx.parcelize.Parcelize
import payment4.PaymentInfo

/** 기사 팁 주기 화면 ActivityResultContract */
class TipContract : ActivityResultContract<TipContract.TipArg, TipContract.TipResult>() {
    /** 팁 주기 화면 요청을 위한 데이터 */
    @Parcelize
    data class TipArg(
        val productCode: String,
        val callId: String,
        val preferredPaymentMethodId: String? = null,
        val tipType: String? = null,
    ) : Parcelable

    /** 팁 주기 화면 결과 */
    @Parcelize
    sealed interface TipResult : Parcelable {
        /** 팁 결제 성공 */
        data class Success(val paymentInfo: PaymentInfo) : TipResult
        /** 취소 */
        data object Cancel : TipResult
    }

    override fun createIntent(context: Context, input: TipArg): Intent {
        return context.internalViewIntent(Uri.parse("kakaot://driver_tip"))
            .putMavericksArgs(input)
    }

    /**
     * The resultCode is ignored, so even RESULT_OK with no extras yields Cancel.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): TipResult {
        return intent?.extras?.run {
            // This class loader lets Success and its PaymentInfo be unparcelled from the bundle.
            classLoader = TipResult::class.java.classLoader
            get("mavericks:arg") as? TipResult
        } ?: TipResult.Cancel
    }
}
