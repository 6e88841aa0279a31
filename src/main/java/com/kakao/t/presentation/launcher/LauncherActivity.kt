/*
 * Entry activity that decides where an app launch goes. onCreate clears WebView session cookies,
 * deletes temp files in the background, logs the launch source and notification setting, hands the
 * deep link to the view model and waits for its migration task. Success and failure of that task
 * both lead to finishTaskAction, which routes to the dummy launcher, splash or login screen from
 * auth state, the Kakao token and the deep link. onCreate also migrates the display language.
 * onRestart closes the activity.
 */
package com.kakao.t.presentation.launcher

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import analytics2.logTiara
import android.content.Intent
import android.os.Bundle
import android.webkit.CookieManager
import androidx.core.app.NotificationManagerCompat
import app.annotation.TypeMarker
import app.auth.kakao.getKakaoAccessToken
import app.auth2.AuthSession
import app.koin4.KoinAware
import app.links.DeepLink
import app.task.LauncherViewModel
import app.util.runOnMainThread
import app.util.ApplicationScope
import app.util.deleteAppTempFiles
import base.ui.BaseActivity
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import com.kakao.t.presentation.home.HomeActivity
import com.kakao.t.presentation.login.LoginActivity
import com.kakao.t.presentation.splash.SplashActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import language.LanguageManager
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import permission.PermissionChecker
import timber.log.Timber

@TypeMarker
class LauncherActivity : BaseActivity(), ScreenTrackable, KoinAware, MavericksView {

    override val screenName: String = "홈_런처"

    /**
     * Returns the private field below, which is initialized to true and never reassigned here, so
     * this always returns true.
     */
    override fun skipRestartCheck(): Boolean = enabled

    override fun invalidate() {}

    private fun openLauncherDummy() {
        val integratedIntent = Intent(this, LauncherDummyActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        startActivity(integratedIntent)
    }

    /**
     * Any Exception from HomeActivity is logged and read as "not launched", which sends a
     * logged-in launch to the splash screen instead of the dummy launcher.
     */
    private fun isAppLaunched(): Boolean {
        return try {
            HomeActivity.isAppLaunched()
        } catch (e: Exception) {
            Timber.w(e)
            false
        }
    }

    /**
     * Reports the device-level notification permission as "on" or "off". The local `enabled`
     * shadows the class field of the same name.
     */
    private fun logNotificationSetting() {
        val enabled = NotificationManagerCompat.from(this).areNotificationsEnabled()

        get<AnalyticsAdapter>().logTiara(
            AnalyticsEvent.Action(
                eventName = "홈_메인_디바이스알림설정",
                parameters = mapOf(
                    "id" to if (enabled) "on" else "off"
                ),
                section = "홈_메인",
            )
        )
    }

    // 로그인 상태에 따라 다음 화면으로 이동
    private fun finishTaskAction() {
        // When the essentials check fails, nothing is started and the activity stays open.
        if (!essentialsChecker.checkEssentials()) {
            return
        }

        ApplicationScope.launch {
            // `== true` turns a null result from isAvailable into false, so a null provider state
            // takes the not-logged-in branch.
            if (authManager.isLoggedIn() && authManager.provider.isAvailable() == true) {
                // True when there is no deeplink or its host is null or empty, so a plain
                // launch resumes the running app; a deeplink with a host goes to the splash
                // screen.
                if (deeplink?.host.isNullOrEmpty() && isAppLaunched()) {
                    // This branch calls openLauncherDummy and finish from the coroutine directly,
                    // while the other branches wrap startActivity in runOnMainThread.
                    openLauncherDummy()
                    finish()
                } else {
                    runOnMainThread {
                        startActivity(Intent(this@LauncherActivity, SplashActivity::class.java).apply {
                            // NEW_TASK with CLEAR_TASK removes the existing task, so the splash
                            // screen becomes its root and this activity goes with it.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        })
                    }
                }
            } else {
                // Reached when not logged in or the provider is unavailable. Without a Kakao
                // access token the session is logged out and login opens. With one, splash opens.
                if (getKakaoAccessToken() == null) {
                    authManager.logout()
                    runOnMainThread {
                        startActivity(Intent(this@LauncherActivity, LoginActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        })
                    }
                } else {
                    runOnMainThread {
                        startActivity(Intent(this@LauncherActivity, SplashActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        })
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            // Passing null skips the completion callback. A failure here is only logged and does
            // not stop the launch.
            CookieManager.getInstance().removeSessionCookies(null)
        } catch (e: Throwable) {
            Timber.w(e)
        }

        // 이전 실행 파일 삭제
        ApplicationScope.launch(Dispatchers.IO) {
            try {
                deleteAppTempFiles(this@LauncherActivity)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }

        if (savedInstanceState == null) {
            val by = if (intent.dataString == null) "" else " by URI ${intent.dataString}"
            val referrer = referrer?.host ?: "Unknown"
            Timber.tag("Launcher").i("Activity created$by by Package $referrer")
        } else {
            Timber.tag("Launcher").i("Activity created : restored")
        }

        logNotificationSetting()

        // Reading deeplink here parses intent.data once. finishTaskAction reuses the same value.
        viewModel.processDeeplink(deeplink)

        // Navigation waits for the migration result. uniqueOnly keys the subscription so a
        // delivered result is not handled again.
        viewModel.onAsync(
            LauncherState::onFinishMigrationTask,
            uniqueOnly("onFinishMigrationTask"),
            onFail = { e: Throwable ->
                Timber.e(e)
                finishTaskAction()
            },
            onSuccess = { finishTaskAction() },
        )

        // 저장된 표시 언어가 없으면 기존 앱 언어를 옮겨 적용
        if (languageManager.getSavedDisplayLanguage() == null) {
            languageManager.updateOldAppLanguage()

            // The saved language is read again after updateOldAppLanguage so the migrated value is
            // the one applied.
            languageManager.setAppLanguage(languageManager.getSavedDisplayLanguage())
        }

        /* 언어 설정값 미리 저장하고 시작 */
        languageManager.updateSavedDisplayLanguage()
    }

    override fun onRestart() {
        super.onRestart()
        // Returning to this activity from a later screen finishes it instead of showing it again.
        finish()
    }

    private val viewModel: LauncherViewModel by viewModel()
    private val authManager: AuthSession by inject()
    private val essentialsChecker: PermissionChecker by inject()
    private val languageManager: LanguageManager by inject()

    /**
     * Null when intent.data yields no link.
     */
    private val deeplink: DeepLink? by lazy {
        DeepLink.fromUri(intent.data)
    }

    private val enabled: Boolean = true
}
