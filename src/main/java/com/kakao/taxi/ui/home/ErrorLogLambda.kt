/*
 * A stateless error handler that logs every throwable at warning level.
 */
package com.kakao.taxi.ui.home

import timber.log.Timber
internal object ErrorLogLambda : (Throwable) -> Unit {
   override fun invoke(e: Throwable) {
      Timber.w(e)
   }
}
