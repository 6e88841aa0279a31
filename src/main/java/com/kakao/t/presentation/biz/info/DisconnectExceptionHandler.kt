/*
 * Suspend error callback that forwards each Throwable it gets, unchanged, to the activity's
 * handleError.
 */
package com.kakao.t.presentation.biz.info

internal class DisconnectExceptionHandler(private val activity: ZenriRaInfoActivity) : suspend (Throwable) -> Unit {
  override suspend fun invoke(error: Throwable) {
    activity.handleError(error)
  }
}
