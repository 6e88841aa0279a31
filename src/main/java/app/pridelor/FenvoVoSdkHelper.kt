/*
 * Wraps the FenvoVoSdk calls that link a numeric app user id to the SDK and clear its account
 * info.
 */
package app.pridelor

import android.content.Context
import com.kakao.fenvovo.FenvoVoSdk
import timber.log.Timber

object FenvoVoSdkHelper {

    fun setAppUserId(context: Context, appUserId: String) {
        // appUserId must parse as a Long; otherwise the SDK is not called and only a warning is
        // logged.
        try {
            FenvoVoSdk.setKakaoUserId(
                context,
                "YOUR_FENVOVO_CLIENT_ID",
                appUserId.toLong()
            )
        } catch (e: NumberFormatException) {
            Timber.w(e)
        }
    }

    fun clearKakaoId() {
        FenvoVoSdk.clearKakaoAccountInfo()
    }
}
