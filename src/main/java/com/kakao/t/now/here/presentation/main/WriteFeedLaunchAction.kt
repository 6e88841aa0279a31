/*
 * Launches the write-feed screen, preferring the POI thread data in the state and falling back to
 * the location hcode.
 */
package com.kakao.t.now.here.presentation.main

import com.kakao.t.now.here.presentation.main.write.NowHereWriteFeedActivity
import app.nowhere2.NowHereMainBinding
import app.nowhere.model.NowHereHCode

internal class WriteFeedLaunchAction(
    private val state: NowHereMainState,
    private val binding: NowHereMainBinding,
    private val activity: NowHereMainActivity
) : () -> Unit {

    override fun invoke() {
        val data = state.poiThreadData.invoke()
        // With thread data, the hcode is built from the data's region code and name, with 0 as the
        // middle argument, and the fallback is skipped.
        if (data != null) {
            activity.writeFeedLauncher.launch(
                NowHereWriteFeedActivity.createIntent(activity, data, NowHereHCode(data.region.code, 0, data.region.name)))
            return
        }
        // When there is neither thread data nor an hcode result, nothing is launched.
        state.hCodesByLocationAsync.invoke()?.let { hcode ->
            activity.writeFeedLauncher.launch(NowHereWriteFeedActivity.createIntent(activity, null, hcode))
        }
    }
}
