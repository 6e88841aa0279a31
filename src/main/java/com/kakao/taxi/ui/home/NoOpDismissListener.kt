/*
 * Dismiss callback that does nothing, shared as one object.
 */
package com.kakao.taxi.ui.home

internal object NoOpDismissListener : Function0<Unit> {
  override fun invoke() {
  }
}
