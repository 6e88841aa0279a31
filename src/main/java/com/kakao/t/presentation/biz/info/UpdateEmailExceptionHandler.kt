/*
 * Suspend error callback that forwards every Throwable it receives, unchanged, to the activity's
 * handleError.
 */
package com.kakao.t.presentation.biz.info

internal class UpdateEmailExceptionHandler(private val activity: ZenriRaInfoActivity) : suspend (Throwable) -> Unit {
  override suspend fun invoke(error: Throwable) {
    activity.handleError(error)
  }
}
