/*
 * A singleton Function0 object that performs no work when it is invoked.
 */
package com.kakao.mdrt.presentation.payment

object NoOpActionR : Function0<Unit> {
    override fun invoke() {
    }
}
