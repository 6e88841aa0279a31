/*
 * Suspend handler that ignores every Throwable it receives and returns.
 */
package com.kakao.logistics.feature.order.routemap

internal val ErrorHandler: suspend (Throwable) -> Unit = { }
