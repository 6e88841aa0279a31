/*
 * Error handler that ignores the exception's content, writes a fallback distance of 5000 into the
 * shared integer reference, and returns true.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import com.brisavik.navi.vertical.common.exception.VerticalApiException
import kotlin.jvm.internal.Ref

/** 기본 거리값 설정 */
class DefaultDistanceFallback(
    private val threshold: Ref.IntRef
) : suspend (VerticalApiException) -> Boolean {
    override suspend fun invoke(error: VerticalApiException): Boolean {
        threshold.element = 5000
        return true
    }
}
