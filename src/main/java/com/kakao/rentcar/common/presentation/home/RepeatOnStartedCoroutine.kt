/*
 * A suspending block that dismisses the fragment's progress dialog every minute while the fragment
 * is at least started, logging failures other than cancellation.
 */
package com.kakao.rentcar.common.presentation.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class RepeatOnStartedCoroutine(
  private val fragment: HomeFragment,
  private val logger: Timber.Forest
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    try {
      // Suspends until the lifecycle is destroyed; the loop is cancelled on stop and restarted on
      // start, so the 60,000 ms wait begins again after each start.
      fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // While started, clears the loading state once every minute.
        while (true) {
          delay(60 * 1000L)
          fragment.dismissProgressDialog()
        }
      }
    } catch (e: CancellationException) {
      throw e
    } catch (e: Throwable) {
      logger.w(e)
    }
  }
}
