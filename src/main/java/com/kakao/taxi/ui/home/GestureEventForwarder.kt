package com.kakao.taxi.ui.home

import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap
import kotlinx.coroutines.channels.ProducerScope

/**
 * 제스처 이벤트를 구독자의 채널로 전달한다.
 * [HomeMapController2.toCameraState]를 호출하고 결과를 [channel]로 전송한다.
 * 결과가 null이면 [channel]을 닫는다.
 *
 * @param useSupportedOnly true이면 [GestureType.Unknown] 이 아닌 제스처만 전달한다.
 */
private class GestureEventForwarder(
  private val useSupportedOnly: Boolean,
  private val controller: HomeMapController2,
  private val channel: ProducerScope<MapController.Camera>,
) : (KakaoMap, GestureType) -> Unit {
  override fun invoke(kakaoMap: KakaoMap, gestureType: GestureType) {
    // With filtering on, unsupported gestures are dropped before they are resolved.
    if (useSupportedOnly && gestureType == GestureType.Unknown) return
    val state = with(controller) { kakaoMap.toCameraState(gestureType) }
    // A null state ends the subscription by closing the channel.
    if (state == null) {
      channel.close()
      return
    }
    // trySend never suspends the map callback. A full or closed channel drops the state.
    channel.trySend(state).isSuccess
  }
}
