/*
 * Supplies a map lifecycle callback that ignores both map destruction and map errors.
 */
package com.kakao.taxi.ui

import com.kakao.vectormap.MapLifeCycleCallback

internal class EmptyMapLifeCycleCallback : MapLifeCycleCallback() {

  override fun onMapDestroy() {
    // do nothing
  }

  override fun onMapError(error: Exception?) {
    // do nothing
  }
}
