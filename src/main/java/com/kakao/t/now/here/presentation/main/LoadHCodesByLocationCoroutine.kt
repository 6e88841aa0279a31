/*
 * Waits 100 ms, then asks the activity's view model to load codes for the given location and
 * optional code, and logs any failure as a warning.
 */
package com.kakao.t.now.here.presentation.main

import com.kakao.t.library.core.model.Location
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

internal class LoadHCodesByLocationCoroutine(
    private val activity: NowHereMainActivity,
    private val location: Location,
    private val code: String?,
    private val tree: timber.log.Timber.Forest
) {

    suspend fun run() {
        try {
            delay(100)
            activity.viewModel.loadHCodesByLocation(location, code)
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            tree.w(t)
        }
    }

}
