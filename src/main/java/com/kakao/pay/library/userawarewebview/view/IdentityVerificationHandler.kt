/*
 * Starts identity verification when the page requests the identity_verification host and returns
 * the outcome to the page's JavaScript. onCreate registers a launcher with
 * IdentityVerificationContract. processScheme launches it with VerificationType.Verification and a
 * purpose, and the callback passes the result's value to onResultIdentityVerification.
 */
package com.kakao.pay.library.userawarewebview.view

import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import app.identity.IdentityVerificationArgs
import app.identity.IdentityVerificationContract
import app.identity.VerificationResult
import app.identity.VerificationType

class IdentityVerificationHandler : SchemeHandler {

    override val host: String
        get() = "identity_verification"

    private lateinit var showIdentityVerificationActivity: ActivityResultLauncher<IdentityVerificationArgs>

    override fun onCreate(fragment: UserAwareWebViewFragment, savedInstanceState: Bundle?) {
        // Registration must happen in onCreate, before processScheme can launch, or the lateinit
        // launcher throws when it is read.
        showIdentityVerificationActivity = fragment.registerForActivityResult(IdentityVerificationContract()) {
            handleIdentityVerificationResult(fragment, it)
        }
    }

    override suspend fun processScheme(
        uri: Uri,
        fragment: UserAwareWebViewFragment,
        webView: WebView
    ) {
        // A missing purpose defaults to "identity"; no other query parameter is read.
        val purpose = uri.getQueryParameter("purpose") ?: "identity"
        showIdentityVerificationActivity.launch(IdentityVerificationArgs(VerificationType.Verification, purpose))
    }

    // Passes the verification outcome back to the page's JavaScript.
    private fun handleIdentityVerificationResult(
        fragment: UserAwareWebViewFragment,
        result: VerificationResult?
    ) {
        // A null result leaves the page without any callback.
        result?.let {
            fragment.evaluateSafely(
                "onResultIdentityVerification('${it.value}');"
            )
        }
    }

}
