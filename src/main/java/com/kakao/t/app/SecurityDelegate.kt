/*
 * Hooks malware scanning and anti-debug checks into the activity lifecycle at application start.
 * onCreate builds the scan controller and then the DroidX manager that reports to it. Unless the
 * skip check holds, it registers callbacks: created activities start the shared service once, bind
 * and request a scan; started activities and their fragments run the threat detector. Destroyed
 * activities are unbound, and the service stops only while the process is in the background.
 */
package com.kakao.t.app

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.annotation.TypeMarker
import app.norlario.ProcessLifecycleCallbacks
import app.rx.activityLifecycleCallback
import app.security.ParcelableRoute
import app.security.shouldSkipSecurityCheck
import app.security2.AntiDebugDetector
import app.security2.MalwareScanController
import com.kakao.kamos.Kamos
import com.kakao.t.Application
import com.kakao.t.presentation.antivirus.SecurityThreatExitActivity
import net.melvivio.droidx3.manager.library.DroidXLibraryManager
import app.koin4.KoinAware
import org.koin.core.component.get

/**
 * 보안 관련 통합 Delegate.
 *
 * - 악성코드 검사 (DroidX): 초기화, 서비스 관리, Activity별 스캔 요청
 * - 보안 위협 탐지 시 종료 화면으로 이동
 *
 * [SecurityCheck.shouldSkipSecurityCheck] 가 true 이면 Activity 콜백을 등록하지 않는다.
 */
class SecurityDelegate : AppCreateDelegate, KoinAware {
    private lateinit var listener: MalwareScanController
    private lateinit var manager: DroidXLibraryManager
    /**
     * Keeps startService from running again for each later activity; stopScanService clears it so
     * the next scanned activity restarts the service.
     */
    private var serviceStarted: Boolean = false

    override val priority: Int
        get() = 4

    /**
     * Reads listener, so onCreate must assign listener before calling this.
     */
    private fun initDroidXManager(application: Application) =
        DroidXLibraryManager.getInstance(application).apply {
            // droidX
            setNotificationUse(false)
            setLogView(false)
            setIntroView(false)
            setDefaultRemoveDialogMode(false)

            // listening
            setDXCallbackListener(listener)
        }

    // TypeMarker 가 붙은 Activity 는 검사 대상에서 제외
    private fun Activity.shouldScan(): Boolean {
        // An activity with no annotations gives an empty list, and all() returns true, so it is
        // scanned.
        return this::class.annotations.all { it !is TypeMarker }
    }

    private fun Activity.runOnFragmentStarted(block: () -> Unit) {
        if (this is FragmentActivity) {
            // The true flag also covers nested child fragments, so every fragment start repeats
            // the threat check.
            supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                    block()
                }
            }, true)
        }
    }

    private fun startScanService() {
        if (!serviceStarted) {
            manager.startService()
            serviceStarted = true
        }
    }

    private fun stopScanService() {
        manager.stopService()
        listener.uninitialize()
        serviceStarted = false
    }

    override fun onCreate(application: Application) {
        listener = MalwareScanController(application)
        manager = initDroidXManager(application)

        // The controller and manager are built even when checks are skipped; only the callbacks
        // are left out.
        if (shouldSkipSecurityCheck()) return

        application.registerActivityLifecycleCallbacks(
            activityLifecycleCallback {
                onCreated { activity, _ ->
                    if (activity.shouldScan()) {
                        activity.runOnFragmentStarted { exitIfThreatDetected(activity) }
                        startScanService()
                        listener.bind(activity)
                        listener.requestScan()
                    }
                }
                onStarted { activity ->
                    if (activity.shouldScan()) exitIfThreatDetected(activity)
                }
                onDestroyed { activity ->
                    listener.unbind(activity)
                    // Navigation while in the foreground keeps the service running; only a destroy
                    // seen while backgrounded stops it.
                    if (ProcessLifecycleCallbacks.isOnBackground) {
                        stopScanService()
                    }
                }
            }
        )
    }

    // ── 보안 위협 탐지 ──

    private val detectorLazy = lazy { AntiDebugDetector(get<Kamos>()) }
    /**
     * Kamos is fetched from Koin only on the first detect call, so skipped builds never create the
     * detector.
     */
    private val detector: AntiDebugDetector by detectorLazy

    private fun exitIfThreatDetected(activity: Activity) {
        // Detection runs again on every call; the exit screen is started on top without finishing
        // the current activity.
        if (detector.detect()) {
            activity.startActivity(SecurityThreatExitActivity.newIntent(activity, ParcelableRoute.DefaultRoute))
        }
    }
}
