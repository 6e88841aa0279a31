/*
 * One stateless instance fills any () -> Unit slot, doing nothing when called.
 */
package com.kakao.rentcar.sharing.presentation.use.photo

private object NoOpCloseAction : () -> Unit {
    override fun invoke() = Unit
}
