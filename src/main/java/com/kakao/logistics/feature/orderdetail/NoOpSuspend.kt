/*
 * Suspend callable whose call does nothing and returns Unit.
 */
package com.kakao.logistics.feature.orderdetail

object NoOpSuspend {
    suspend operator fun invoke() {
        // noop
    }
}
