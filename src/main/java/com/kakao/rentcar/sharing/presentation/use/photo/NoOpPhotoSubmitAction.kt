/*
 * No-argument callback singleton, and invoking it performs no work and returns Unit.
 */
package com.kakao.rentcar.sharing.presentation.use.photo

private object NoOpPhotoSubmitAction : () -> Unit {
    override fun invoke() = Unit
}
