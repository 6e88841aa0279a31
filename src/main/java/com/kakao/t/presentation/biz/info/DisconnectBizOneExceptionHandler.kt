/*
 * Suspend error callback that forwards any Throwable, unchanged, to the activity's handleError
 * method.
 */
package com.kakao.t.presentation.biz.info

internal class DisconnectBizOneExceptionHandler(private val activity: ZenriRaInfoActivity) : suspend (Throwable) -> Unit {
  override suspend fun invoke(error: Throwable) {
    activity.handleError(error)
  }
}
