/*
 * Forwards a screen mode, which may be null, to the activity for rendering, as a suspend callable.
 */
package com.kakao.t.now.here.presentation.main

internal class MainScreenModeUpdater(
    private val activity: NowHereMainActivity
) {

    suspend operator fun invoke(mode: ScreenMode?) {
        activity.renderScreenMode(mode)
    }

}
