/*
 * Serves as the launcher screen by handing launch logic to a LauncherPresenter, which it builds
 * and attaches in onCreate and detaches in onDestroy. As the LauncherView it answers hasTasks from
 * the first app task's root activity and, through callDummy, starts LauncherDummyActivity in a new
 * task. A first creation logs the launching URI and referrer host, while a restore logs only that
 * state was restored. It also resolves PaymentManager from the Koin root scope early, so it exists
 * before later screens need it.
 */
package com.kakao.t.presentation.view.activity

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import base.ui.BaseActivity
import org.koin.core.context.GlobalContext
import com.kakao.t.presenter.launcher.LauncherPresenter
import com.kakao.t.presenter.launcher.LauncherView
import analytics2.AnalyticsAdapter
import analytics2.ScreenTrackable
import location.provider.PaymentManager
import timber.log.Timber

class LauncherActivity : BaseActivity(), LauncherView, ScreenTrackable {

    lateinit var presenter: LauncherPresenter

    override val screenName: String = "홈_런처"

    /**
     * 첫 번째 App Task 의 시작 Activity 가 이 Activity 가 아니면 true.
     */
    override fun hasTasks(): Boolean {
        // Starts as false, so an empty task list, a null root component or any exception all
        // report no other task.
        var result = false
        try {
            val cn = this.componentName
            val className = cn.className
            val am = this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            if (am.appTasks.size > 0) {
                // Only the first entry of appTasks is checked; for example, a task rooted at
                // another activity class gives true, and one rooted here gives false.
                val component = am.appTasks[0].taskInfo.baseIntent.component
                if (component != null) {
                    result = component.className != className
                }
            }
        } catch (e: Exception) {
            // Failures are logged as warnings and swallowed, leaving the false default.
            Timber.w(e)
        }

        return result
    }

    override fun callDummy() {
        val dummyActivity = Intent(this, LauncherDummyActivity::class.java)
        // FLAG_ACTIVITY_NEW_TASK is required to start the dummy screen in its own task, and that
        // screen finishes right away.
        dummyActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(dummyActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The lateinit presenter is set before super.onCreate, so it is ready before any
        // base-class creation code runs.
        presenter = LauncherPresenter(this)
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            // getReferrer needs API 22 (LOLLIPOP_MR1), so older systems log a fixed "Unknown"
            // text, as does a null referrer.
            Timber.tag("Launcher").i("Activity created${if (intent.dataString != null) " by URI ${intent.dataString}" else ""} by Package ${if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) getReferrer()?.host ?: "Unknown" else "Unknown: OS < LOLLIPOP_MR1"}");
        } else {
            Timber.tag("Launcher").i("Activity created : restored");
        }

        presenter.onAttach(this)

        /**
         * PaymentManager 를 Launcher 에서 미리 생성해 놓는다.
         */
        GlobalContext.get().scopeRegistry.rootScope.get<PaymentManager>()
    }

    override fun onDestroy() {
        // Detaches the presenter before the base class tears down the activity.
        presenter.onDetach()
        super.onDestroy()
    }

    override fun registerLoggingObserver(analyticsAdapter: AnalyticsAdapter) {
        // Kotlin needs this explicit choice because both supertypes supply the method, and it
        // picks ScreenTrackable's version.
        super<ScreenTrackable>.registerLoggingObserver(analyticsAdapter)
    }
}
