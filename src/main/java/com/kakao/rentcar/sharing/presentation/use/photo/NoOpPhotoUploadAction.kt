/*
 * Accepts any CarDirection and discards it, as one object with no side effects.
 */
package com.kakao.rentcar.sharing.presentation.use.photo

private object NoOpPhotoUploadAction : (CarDirection) -> Unit {
    override fun invoke(direction: CarDirection) = Unit
}
