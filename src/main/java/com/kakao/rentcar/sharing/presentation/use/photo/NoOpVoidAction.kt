/*
 * Shared no-argument action with an empty body, so calls have no effect.
 */
package com.kakao.rentcar.sharing.presentation.use.photo

private object NoOpVoidAction : () -> Unit {
    override fun invoke() = Unit
}
