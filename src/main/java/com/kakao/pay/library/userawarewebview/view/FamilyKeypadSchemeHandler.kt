/*
 * Bridges the family_keypad scheme to three PIN screens: setting, changing and resetting the
 * family passcode. onCreate registers one activity-result launcher for each screen, each with its
 * own JavaScript callback to the page. processScheme launches one of them according to the status
 * query parameter. onCreate must run before any scheme is processed, because the launchers are
 * lateinit and registerForActivityResult must be called while the fragment is being created.
 */
package com.kakao.pay.library.userawarewebview.view

import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import app.identity.PrilaZaResult
import app.identity.PinAction
import app.identity.PinContract

class FamilyKeypadSchemeHandler : SchemeHandler {
    override val host: String = "family_keypad"

    private lateinit var showFamilyPasscodeSettingActivity: ActivityResultLauncher<PinAction>
    private lateinit var showFamilyPasscodeChangeActivity: ActivityResultLauncher<PinAction>
    private lateinit var showFamilyPasscodeResetActivity: ActivityResultLauncher<PinAction>

    override fun onCreate(fragment: UserAwareWebViewFragment, savedInstanceState: Bundle?) {
        showFamilyPasscodeSettingActivity = fragment.registerForActivityResult(PinContract()) { result ->
            when (result) {
                is PrilaZaResult.SuccessSettingPin -> {
                    fragment.evaluateSafely("onFamilyKeypadRegister('${result.pin}');")
                }
                else -> {
                    // Any result other than a successful setting, including null, calls the
                    // callback with no argument.
                    fragment.evaluateSafely("onFamilyKeypadRegister();")
                }
            }
        }

        showFamilyPasscodeChangeActivity = fragment.registerForActivityResult(PinContract()) { result ->
            if (result != null) {
                fragment.evaluateSafely("onFamilyKeypadReplace('${result.value}');")
            }
        }

        showFamilyPasscodeResetActivity = fragment.registerForActivityResult(PinContract()) { result ->
            if (result != null) {
                fragment.evaluateSafely("onFamilyKeypadModify('${result.value}');")
            }
        }
    }

    override suspend fun processScheme(uri: Uri, fragment: UserAwareWebViewFragment, webView: WebView) {
        // A missing status returns without launching anything, and so does a missing family_id for
        // replace or modify. Unknown status values are ignored.
        when (uri.getQueryParameter("status") ?: return) {
            "register" -> showFamilyPasscodeSettingActivity.launch(PinAction.PrilaZaSetting)
            "replace" -> showFamilyPasscodeChangeActivity.launch(
                PinAction.PrilaZaChange(
                    familyId =
                    uri.getQueryParameter("family_id")
                        ?: return
                )
            )
            "modify" -> showFamilyPasscodeResetActivity.launch(
                PinAction.PrilaZaReset(
                    familyId =
                    uri.getQueryParameter("family_id")
                        ?: return
                )
            )
        }
    }
}
