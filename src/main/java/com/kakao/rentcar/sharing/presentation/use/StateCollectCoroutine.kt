package com.kakao.rentcar.sharing.presentation.use

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import timber.log.Timber
import java.util.concurrent.CancellationException

// Tries to connect BLE each time the fragment is resumed; failures other than cancellation are only logged.
suspend fun UseFragment.collectUseState() {
    try {
        repeatOnLifecycle(Lifecycle.State.RESUMED) {
            bleConnect()
        }
    } catch (e: CancellationException) {
        // Rethrown so that cancellation keeps propagating and is not logged as a failure.
        throw e
    } catch (e: Throwable) {
        Timber.w(e)
    }
}
