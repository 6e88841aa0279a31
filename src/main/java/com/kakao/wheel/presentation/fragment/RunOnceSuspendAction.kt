/*
 * Lets a plain action be invoked as a suspending call that takes a coroutine scope.
 */
package com.kakao.wheel.presentation.fragment

import kotlinx.coroutines.CoroutineScope

internal class RunOnceSuspendAction(private val action: () -> Unit) {
    suspend operator fun invoke(scope: CoroutineScope) {
        action()
    }
}
