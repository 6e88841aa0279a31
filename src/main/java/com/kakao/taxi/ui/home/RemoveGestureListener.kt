/*
 * Wraps the removal of one gesture listener from the controller's cameraMoveEndListeners as a
 * plain () -> Unit, so the unregistering step can be passed around and run later.
 */
package com.kakao.taxi.ui.home

import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap

/**
 * 제스처 이벤트 리스너를 제거하는 람다.
 */
private class RemoveGestureListener(
  private val controller: HomeMapController2,
  private val listener: (KakaoMap, GestureType) -> Unit,
) : () -> Unit {
  override fun invoke() {
    controller.cameraMoveEndListeners.remove(listener)
  }
}
