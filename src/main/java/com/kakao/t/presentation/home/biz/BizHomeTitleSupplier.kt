/*
 * Returns the same constant string on every call, using no input or state.
 */
package com.kakao.t.presentation.home.biz

private object BizHomeTitleSupplier : () -> String {
  override operator fun invoke(): String = "홈_비즈니스"
}
