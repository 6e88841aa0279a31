/*
 * Handles the edit_phone_number scheme host by opening the phone verification screen in
 * number-update-only mode; the URI and web view are ignored.
 */
package app.valsalin

import android.net.Uri
import android.webkit.WebView
import com.kakao.pay.library.userawarewebview.view.SchemeHandler
import com.kakao.pay.library.userawarewebview.view.UserAwareWebViewFragment
import app.navigation.Navigation

internal class EditPhoneNumberSchemeHandler : SchemeHandler {
    override val host: String = "edit_phone_number"

    override suspend fun processScheme(uri: Uri, fragment: UserAwareWebViewFragment, webView: WebView) {
        // requireContext throws if the fragment is not attached.
        val context = fragment.requireContext()
        val intent = Navigation.phoneVerification(context, onlyForUpdateNumber = true)
        fragment.startActivity(intent)
    }
}
