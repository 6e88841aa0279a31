/*
 * Error fallback that maps every throwable to zero, whatever its type.
 */
package com.kakao.wheel.presentation.fragment

object ThrowableToZero : (Throwable) -> Int {
    override fun invoke(throwable: Throwable) = 0
}
