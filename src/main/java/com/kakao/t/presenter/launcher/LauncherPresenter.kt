package com.kakao.t.presenter.launcher

import android.app.Activity
import android.content.Intent
import com.kakao.t.presentation.splash.SplashActivity

/**
 * When the app already runs in another task, the launcher only brings that task up through the
 * dummy screen; otherwise it starts the app from the splash screen in a fresh task. The launcher
 * finishes either way.
 */
class LauncherPresenter(private val activity: Activity) {

    fun onAttach(view: LauncherView) {
        if (view.hasTasks()) {
            view.callDummy()
        } else {
            activity.startActivity(
                Intent(activity, SplashActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        }
        activity.finish()
    }

    fun onDetach() {}
}
