package com.kakao.t.presenter.launcher

/**
 * The launcher screen: tells whether the app already has a task of its own, and can open the
 * dummy screen that brings that task to the front.
 */
interface LauncherView {
    fun hasTasks(): Boolean

    fun callDummy()
}
