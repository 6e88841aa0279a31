/*
 * Collects only the first value of the view model's zenriRa LiveData as a flow. A ZenriRaEmitter
 * reports that value through onResult, and failures other than cancellation are logged as
 * warnings.
 */
package com.kakao.t.presentation.home

import androidx.lifecycle.asFlow
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.take
import timber.log.Timber

class ZenriRaCollector(private val activity: HomeActivity, private val onResult: (Map<String, String>) -> Unit, private val logTree: Timber.Forest){
  suspend operator fun invoke() {
    try {
      activity.homeViewModel.zenriRa.asFlow().take(1).collect(ZenriRaEmitter(onResult, activity))
    } catch (e: CancellationException) {
      // Cancellation is rethrown so it is not swallowed below.
      throw e
    } catch (e: Throwable) {
      logTree.w(e)
    }
  }
}
