/*
 * Handles the bizone_authorize scheme by opening the authorization screen with values from the URI
 * and telling the page when that screen closes. onCreate must run first to register the launcher,
 * because processScheme uses it and it is lateinit.
 */
package app.valsalin

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import com.kakao.pay.library.userawarewebview.view.SchemeHandler
import com.kakao.pay.library.userawarewebview.view.UserAwareWebViewFragment
import com.kakao.t.presentation.home.biz.BizOneAuthorizationActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult

class BizOneAuthorizeSchemeHandler : SchemeHandler {

    override val host: String = "bizone_authorize"

    private lateinit var launcher: ActivityResultLauncher<Intent>

    override fun onCreate(fragment: UserAwareWebViewFragment, savedInstanceState: Bundle?) {
        super.onCreate(fragment, savedInstanceState)

        launcher = fragment.registerForActivityResult(StartActivityForResult()) {
            notifyAuthorizeClosed(fragment, it)
        }
    }

    override suspend fun processScheme(
        uri: Uri,
        fragment: UserAwareWebViewFragment,
        webView: WebView,
    ) {
        val context = fragment.requireContext()

        // Without redirect_uri nothing is launched, so the page never gets the closed callback.
        val redirectUri = uri.getQueryParameter("redirect_uri") ?: return
        // service_terms is optional and may be passed on as null.
        val serviceTerms = uri.getQueryParameter("service_terms")
        val bizOneAuthIntent = BizOneAuthorizationActivity.newIntent(
            context,
            redirectUri,
            serviceTerms
        )

        launcher.launch(bizOneAuthIntent)
    }

    private fun notifyAuthorizeClosed(fragment: UserAwareWebViewFragment, result: ActivityResult) {
        // The result code and data are ignored, so the page gets the same call whether the user
        // finished or backed out.
        fragment.evaluateSafely("onBizOneAuthorizeClosed()")
    }

}
