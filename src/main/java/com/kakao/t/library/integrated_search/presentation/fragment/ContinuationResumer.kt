/*
 * Resumes a suspended coroutine with Unit when run; a second run throws, because a continuation
 * resumes only once.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ContinuationResumer(
    private val continuation: CancellableContinuation<Unit>,
) : Runnable {
    override fun run() {
        continuation.resume(Unit)
    }
}
