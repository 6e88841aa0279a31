/*
 * Suspend error callback that hands each Throwable, unchanged, to the activity's handleError, with
 * nothing done before or after.
 */
package com.kakao.t.presentation.biz.info

internal class RegistrationUploadExceptionHandler(private val activity: ZenriRaInfoActivity) : suspend (Throwable) -> Unit {
  override suspend fun invoke(error: Throwable) {
    activity.handleError(error)
  }
}
