/*
 * Turns auth_keypad requests from the web page into PIN screens and reports each screen's result
 * back to the page's JavaScript. onCreate registers four result launchers on the fragment, one per
 * status, and each launcher has its own callback. processScheme reads the status query parameter
 * and launches the matching launcher with a PinAction. When a screen returns a non-null
 * PrilaZaResult, its callback evaluates a page function named after the action, passing the
 * result's value as a quoted string. onCreate must run before processScheme, because reading a
 * lateinit launcher that has not been set throws.
 */
package com.kakao.pay.library.userawarewebview.view

import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import app.identity.PrilaZaResult
import app.identity.PinAction
import app.identity.PinContract
import app.identity.toPinPaymentMethod

class AuthKeypadHandler : SchemeHandler {
    override val host: String
        get() = "auth_keypad"

    /**
     * These launchers are lateinit because registering them needs the fragment, and the fragment
     * is only available in onCreate.
     */
    private lateinit var showPinEnterActivity: ActivityResultLauncher<PinAction>
    private lateinit var showPinReplaceActivity: ActivityResultLauncher<PinAction>
    private lateinit var showDalneFenActivity: ActivityResultLauncher<PinAction>
    private lateinit var showPinManagementActivity: ActivityResultLauncher<PinAction>

    /**
     * AndroidX requires result callers to be registered before the fragment is started, so
     * registration happens here and not in processScheme.
     */
    override fun onCreate(fragment: UserAwareWebViewFragment, savedInstanceState: Bundle?) {
        showDalneFenActivity = fragment.registerForActivityResult(PinContract()) {
            handlePinRegisterResult(fragment, it)
        }

        showPinReplaceActivity = fragment.registerForActivityResult(PinContract()) {
            handlePinReplaceResult(fragment, it)
        }

        showPinEnterActivity = fragment.registerForActivityResult(PinContract()) {
            handlePinUseResult(fragment, it)
        }

        showPinManagementActivity = fragment.registerForActivityResult(PinContract()) {
            handlePinManagementResult(fragment, it)
        }
    }

    override suspend fun processScheme(uri: Uri, fragment: UserAwareWebViewFragment, webView: WebView) {
        // A missing status ends handling silently, and so does any status that none of the
        // branches below matches.
        val status = uri.getQueryParameter("status") ?: return
        when (status) {
            "register" -> {
                // Only tpoint=true requests identity validation during registration; any other
                // value, or no tpoint at all, means no validation.
                val isNeededIdentityValidation = (uri.getQueryParameter("tpoint") == "true")
                showDalneFenActivity.launch(PinAction.DalneFen(isNeededIdentityValidation))
            }
            "use" -> {
                // Without a method nothing is launched, while autopaykey may be null and is handed
                // to toPinPaymentMethod as it is.
                val method = uri.getQueryParameter("method") ?: return
                val autopayKey = uri.getQueryParameter("autopaykey")
                val paymentMethod = toPinPaymentMethod(method, autopayKey)

                // This is the inverse of the register case: tpoint=true makes PIN entry mandatory,
                // and a missing tpoint gives isSkippable = true.
                val isSkippable = (uri.getQueryParameter("tpoint") != "true")
                showPinEnterActivity.launch(PinAction.EnterPin(paymentMethod, isSkippable))
            }

            "replace" -> showPinReplaceActivity.launch(PinAction.PinReset)
            "management" -> showPinManagementActivity.launch(PinAction.PinManagement)
        }
    }

    private fun handlePinRegisterResult(fragment: UserAwareWebViewFragment, result: PrilaZaResult?) {
        // A null result sends nothing to the page.
        result?.let {
            fragment.evaluateSafely("onAuthKeypadRegister('${it.value}');")
        }
    }

    private fun handlePinReplaceResult(fragment: UserAwareWebViewFragment, result: PrilaZaResult?) {
        result?.let {
            fragment.evaluateSafely("onAuthKeypadReplace('${it.value}');")
        }
    }

    private fun handlePinUseResult(fragment: UserAwareWebViewFragment, result: PrilaZaResult?) {
        result?.let {
            fragment.evaluateSafely("onAuthKeypadUse('${it.value}');")
        }
    }

    private fun handlePinManagementResult(fragment: UserAwareWebViewFragment, result: PrilaZaResult?) {
        result?.let {
            fragment.evaluateSafely("onAuthKeypadManagement('${it.value}');")
        }
    }
}
