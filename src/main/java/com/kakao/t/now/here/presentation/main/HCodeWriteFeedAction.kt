/*
 * Opens the write-feed screen with no thread data, using the hcode from the location lookup held
 * in the state.
 */
package com.kakao.t.now.here.presentation.main

import com.kakao.t.now.here.presentation.main.write.NowHereWriteFeedActivity

internal class HCodeWriteFeedAction(
    private val state: NowHereMainState,
    private val activity: NowHereMainActivity
) : () -> Unit {
    override fun invoke() {
        // When the async value gives null, nothing is launched.
        state.hCodesByLocationAsync.invoke()?.let { hcode ->
            activity.writeFeedLauncher.launch(
                NowHereWriteFeedActivity.createIntent(activity, null, hcode))
        }
    }
}
