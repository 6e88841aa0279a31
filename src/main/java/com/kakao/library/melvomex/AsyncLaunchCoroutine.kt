package com.kakao.library.melvomex

import kotlinx.coroutines.CoroutineScope

/**
 * A block the client launches in a coroutine scope (the waiters that collect command results).
 */
internal interface AsyncLaunchCoroutine {
    suspend operator fun invoke(coroutineScope: CoroutineScope)
}
