/*
 * Refreshes taxi item recommendations whenever a TaxiRecommendationEvent arrives on the event bus,
 * but only while the view model holds a current call.
 */
package com.kakao.taxi.ui.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.rx2.asFlow
import app.taxi.tiara.EventBus

/**
 * 추천 지표가 업데이트 되기 위한 업데이트 이벤트 수신 listener.
 */
class RecommendationEventListener(val fragment: DispatchingFragment) {

  suspend operator fun invoke(scope: CoroutineScope) {
    EventBus.listen(TaxiRecommendationEvent::class.java).asFlow()
      .collect {
        withContext(Dispatchers.Main) {
          // Events that arrive while currentCall is null are dropped, so no recommendation request
          // is made for them.
          if (fragment.dispatchingViewModel.currentCall.value != null) {
            fragment.dispatchingViewModel.getTaxiItemRecommendations(it.callId)
          }
        }
      }
  }
}
