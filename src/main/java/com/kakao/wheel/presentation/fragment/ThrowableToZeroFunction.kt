/*
 * Maps any Throwable to 0, ignoring its type and message.
 */
package com.kakao.wheel.presentation.fragment

import kotlin.jvm.internal.Lambda

internal object ThrowableToZeroFunction : Lambda<Int>(1), (Throwable) -> Int {

    override fun invoke(throwable: Throwable): Int {
        return 0
    }
}
