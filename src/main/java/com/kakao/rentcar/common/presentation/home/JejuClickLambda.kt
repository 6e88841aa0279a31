/*
 * Handles the Jeju shortcut: logs the click to two trackers, then, in a lifecycle-scoped
 * coroutine, reopens a saved Jeju search when history use is on, otherwise starts the plain Jeju
 * flow.
 */
package com.kakao.rentcar.common.presentation.home

import app.sharing.tiara.TiaraTracker
import androidx.lifecycle.lifecycleScope
import com.kakao.rentcar.rental.domain.entity.Region
import com.kakao.rentcar.vertical.AppsFlyerEventLogger
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

internal class JejuClickLambda(private val fragment: HomeFragment) : () -> Unit {
  override fun invoke() {
    TiaraTracker.HomeTracker.clickJeju()
    AppsFlyerEventLogger.ContentViewEvents.clickHomeItem(Region.JEJU)

    fragment.lifecycleScope.launch {
      try {
        val state = fragment.homeViewModel.awaitState()
        // isJeju is nullable, so only entries explicitly marked true match, and the first such
        // entry wins.
        val homeHistory = state.homeAsync()?.carModelSearchHistories?.firstOrNull { it.isJeju == true }
        if (state.useSearchHistory && homeHistory != null) {
          fragment.homeViewModel.onClickHistory(homeHistory)
        } else {
          fragment.homeViewModel.onClickJeju()
        }
      } catch (e: CancellationException) {
        throw e
      } catch (e: Throwable) {
        Timber.w(e)
      }
    }
  }
}
