/*
 * Ignores the CarDirection argument, as a stateless singleton callback that does nothing.
 */
package com.kakao.rentcar.sharing.presentation.use.photo

private object NoOpPhotoItemAction : (CarDirection) -> Unit {
    override fun invoke(direction: CarDirection) = Unit
}
