/*
 * Suspend callback that passes every Throwable it receives straight to the activity's handleError.
 */
package com.kakao.t.presentation.biz.info

internal class ConnectManagerExceptionHandler(private val activity: ZenriRaInfoActivity) : suspend (Throwable) -> Unit {
  override suspend fun invoke(error: Throwable) {
    activity.handleError(error)
  }
}
