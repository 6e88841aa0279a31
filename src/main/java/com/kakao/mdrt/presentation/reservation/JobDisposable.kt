/*
 * Adapts a coroutine Job to a Compose disposal result, cancelling the job on dispose.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.runtime.DisposableEffectResult
import kotlinx.coroutines.Job

internal class JobDisposable(private val job: Job) : DisposableEffectResult {
    override fun dispose() = job.cancel()
}
