/*
 * Suspend callable that returns false on every call, doing no work.
 */
package com.kakao.logistics.feature.orderdetail

object FalseSuspend {
    suspend operator fun invoke(): Boolean {
        return false
    }
}
