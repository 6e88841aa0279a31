/*
 * Does nothing when invoked, as a single instance usable as any () -> Unit.
 */
package com.kakao.rentcar.sharing.presentation.use.photo

private object NoOpRetryAction : () -> Unit {
    override fun invoke() = Unit
}
