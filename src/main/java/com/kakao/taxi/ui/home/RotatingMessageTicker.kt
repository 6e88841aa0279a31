/*
 * Each tick shows the next message as the fragment's animated title, resetting the shared index to
 * zero once it passes lastIndex.
 */
package com.kakao.taxi.ui.home

import kotlin.jvm.internal.Ref

/**
 * 다양한 메세지를 티커처럼 순환하며 보여주는 역할을 합니다.
 */
class RotatingMessageTicker(
  val index: Ref.IntRef,
  val lastIndex: Int,
  val fragment: DispatchingFragment,
  val messages: List<String>
) : (Long) -> Unit {

  override fun invoke(tick: Long) {
    // With lastIndex 2, successive ticks show messages 0, 1, 2, then 0 again.
    if (index.element > lastIndex) {
      index.element = 0
    }
    fragment.showAnimatedTitle(messages[index.element])
    index.element++
  }
}
