/*
 * Suspending callback that logs each received throwable at error level, null included.
 */
package com.kakao.t.presentation.home

import timber.log.Timber

internal class ErrorHandlerReference(private val tree: Timber.Forest) : suspend (Throwable?) -> Unit {
  override suspend fun invoke(it: Throwable?) = tree.e(it)
}
