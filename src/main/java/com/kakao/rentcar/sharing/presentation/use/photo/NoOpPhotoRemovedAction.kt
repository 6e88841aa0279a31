/*
 * Stateless (CarDirection) -> Unit object, and calling it has no effect at all.
 */
package com.kakao.rentcar.sharing.presentation.use.photo

private object NoOpPhotoRemovedAction : (CarDirection) -> Unit {
    override fun invoke(direction: CarDirection) = Unit
}
