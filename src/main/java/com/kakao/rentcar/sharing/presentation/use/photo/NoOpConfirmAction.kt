/*
 * Ignores every call, and one object serves wherever a () -> Unit is required.
 */
package com.kakao.rentcar.sharing.presentation.use.photo

private object NoOpConfirmAction : () -> Unit {
    override fun invoke() = Unit
}
