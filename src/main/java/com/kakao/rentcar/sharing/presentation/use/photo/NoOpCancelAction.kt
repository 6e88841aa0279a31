/*
 * Shared singleton () -> Unit whose invocation does nothing and returns Unit.
 */
package com.kakao.rentcar.sharing.presentation.use.photo

private object NoOpCancelAction : () -> Unit {
    override fun invoke() = Unit
}
