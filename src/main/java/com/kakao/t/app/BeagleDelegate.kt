/*
 * Sets up the Beagle debug drawer when the app is created. BeagleController.initialize always
 * runs, but nothing more happens unless useBeagle is true. When it is true, items are collected in
 * a fixed order (app info, system, environment, crash history, QA tools, debug, logs) and passed
 * to BeagleController.set in that order. QA buttons change auth tokens or a pinned test country
 * and report the result with a toast on BeagleController.currentActivity, which is skipped when no
 * activity is current.
 */
package com.kakao.t.app

import com.kakao.t.Application
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.kakao.sdk.auth.TokenManager
import com.kakao.t.authsdk.AuthSdk
import di.AppKoinProvider
import java.util.Date
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import com.kakao.taxi.R
import beagle.BeagleController
import app.prefs.LocalCache
import beagleconfig.BeagleConfig
import app.util.ApplicationScope
import beaglemodule.BeagleItem
import app.ui.util.toast
import beagleitems.BeagleAppInfoItem
import beagleitems.BeagleButtonItem
import beagleitems.BeagleCrashItem
import beagleitems.BeagleEnvironmentItem
import beagleitems.BeagleLogsItem
import beagleitems.BeagleSpacerItem
import beagleitems.BeagleSystemItem

class BeagleDelegate : AppCreateDelegate {
    override val priority: Int = 4

    private fun buildDebugItems(application: Application): Array<BeagleItem<*>> {
        val items = mutableListOf<BeagleItem<*>>()
        items.add(BeagleSpacerItem())
        items.add(BeagleButtonItem("Debug", BeagleButtonItem.ItemType.SECTION_HEADER))
        items.add(BeagleButtonItem("Show TestPlayGround", BeagleButtonItem.ItemType.BUTTON, onClick = {
            val uri = Uri.parse("kakaot://testplayground")
            application.startActivity(Intent("kakaot.intent.action.INTERNAL_VIEW", uri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            BeagleController.hide()
        }))
        return items.toTypedArray()
    }

    /**
     * AuthSdk is resolved from Koin right away, but clear() runs in an ApplicationScope coroutine,
     * so the toast appears only after clearing completes.
     */
    private fun deleteToken() {
        val authManager = AppKoinProvider.getKoin().get<AuthSdk>()
        ApplicationScope.launch {
            authManager.clear()
            BeagleController.currentActivity?.toast("T토큰 삭제함")
        }
    }

    private fun expireAccessToken() {
        val tokenManager = TokenManager
        // Does nothing, not even a toast, when no token is stored.
        val token = tokenManager.instance.token ?: return

        // 만료시킴
        val tokenToSave = token.copy(accessTokenExpiresAt = Date(System.currentTimeMillis() - 1000 * 60 * 60))
        // Saves a copy whose accessTokenExpiresAt is 1000*60*60 = 3,600,000 ms (one hour) before
        // now; all other fields keep their copied values.
        tokenManager.instance.token = tokenToSave

        BeagleController.currentActivity?.toast("K토큰 액세스토큰 만료됨")
    }

    /**
     * Forces the literal "invalid!!!" as the access token inside an ApplicationScope coroutine and
     * reports success or failure by toast.
     */
    private fun invalidateAccessToken() {
        val authManager = AppKoinProvider.getKoin().get<AuthSdk>()
        ApplicationScope.launch {
            try {
                authManager.forceUpdateAccessToken("invalid!!!")
                BeagleController.currentActivity?.toast("토큰 무효화 성공")
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                BeagleController.currentActivity?.toast("토큰 무효화 실패")
            }
        }
    }

    private fun buildLogItems(application: Application): Array<BeagleItem<*>> {
        val items = mutableListOf<BeagleItem<*>>()
        items.add(BeagleSpacerItem())
        items.add(BeagleButtonItem("Logs", BeagleButtonItem.ItemType.SECTION_HEADER))
        items.add(BeagleLogsItem())
        return items.toTypedArray()
    }

    /**
     * Builds a spacer, a "QA 도구" header and four buttons, each delegating to one of the token or
     * country methods.
     */
    private fun buildQaMenuItems(application: Application): Array<BeagleItem<*>> {
        val items = mutableListOf<BeagleItem<*>>()
        items.add(BeagleSpacerItem())
        items.add(BeagleButtonItem("QA 도구", BeagleButtonItem.ItemType.SECTION_HEADER))
        items.add(BeagleButtonItem("국가 변경", BeagleButtonItem.ItemType.BUTTON, onClick = {
            showCountryDialog()
        }))
        items.add(BeagleButtonItem("T토큰 - 액세스토큰 무효화", BeagleButtonItem.ItemType.BUTTON, onClick = {
            invalidateAccessToken()
        }))
        items.add(BeagleButtonItem("T토큰 - 토큰 삭제", BeagleButtonItem.ItemType.BUTTON, onClick = {
            deleteToken()
        }))
        items.add(BeagleButtonItem("K토큰 - 액세스토큰 만료처리", BeagleButtonItem.ItemType.BUTTON, onClick = {
            expireAccessToken()
        }))
        return items.toTypedArray()
    }

    private fun showCountryDialog() {
        val localCache = AppKoinProvider.getKoin().get<LocalCache>()
        val roamingCountries = localCache.roamingCountries
        // The first entry is "kr", then the cached roaming countries, then "us" and "gu", and the
        // final entry means follow network settings; e.g. roaming ["jp"] gives [kr, jp, us, gu,
        // 네트워크 설정에 따름] with lastIndex 4.
        val options = (listOf("kr") + roamingCountries + listOf("us", "gu", "네트워크 설정에 따름")).toTypedArray()
        // Preselects the pinned country's first index, or the last entry when it is null or not
        // listed; with the example above "jp" gives 1 and null gives 4.
        val selectedItem = localCache.testPinnedCountry.let { if (options.contains(it)) options.indexOf(it) else options.lastIndex }

        // No dialog is shown when no activity is current.
        BeagleController.currentActivity?.let {
            AlertDialog.Builder(it)
                .setTitle("국가 코드 변경")
                .setSingleChoiceItems(
                    options,
                    selectedItem
                ) { di, which ->
                    // 마지막 항목은 고정 국가를 해제한다
                    if (which == options.lastIndex) localCache.testPinnedCountry = null else localCache.testPinnedCountry =
                        options[which]
                    // The choice is saved on the first tap, with no confirm step.
                    di.dismiss()
                    it.toast("앱을 재시작하면 적용됩니다")
                }
                .show()
        }
    }

    override fun onCreate(application: Application) {
        // Runs before the useBeagle check, so the controller is initialized even when no items are
        // added.
        BeagleController.initialize(
            application,
            BeagleConfig(R.style.Theme_Renbeza)
        )
        if (!useBeagle) return
        val items = mutableListOf<BeagleItem<*>>()
        val appName = application.getString(R.string.t_app_name)
        val packageName = application.packageName

        // App info
        items.add(
            BeagleAppInfoItem(
                appName,
                packageName,
                "production v6.4.0 release"
            )
        )

        // System info
        items.add(BeagleSystemItem())

        // Environment info
        items.add(BeagleEnvironmentItem())

        // Crash history
        items.add(BeagleCrashItem())

        // QA menu
        items.addAll(buildQaMenuItems(application))

        // Debug-specific items
        items.addAll(buildDebugItems(application))

        // Logs
        items.addAll(buildLogItems(application))

        // Spreads the collected list into the vararg, keeping insertion order.
        BeagleController.set(*items.toTypedArray())
    }

    companion object {
        /**
         * The getter only returns the backing field, so this is always false.
         */
        val useBeagle = false
            get() {
                return field
            }
    }
}
