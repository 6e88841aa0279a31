/*
 * Suspending lambda that waits two seconds, then ends the process with a nonzero exit status.
 */
package com.kakao.t.presentation.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.system.exitProcess

internal val exitAfterDelay: suspend CoroutineScope.() -> Unit = {
    delay(2_000)
    exitProcess(0x2c)
}
