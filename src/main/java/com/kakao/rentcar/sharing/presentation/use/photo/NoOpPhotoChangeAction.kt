/*
 * Discards the CarPhoto it receives, as a single shared instance with no state.
 */
package com.kakao.rentcar.sharing.presentation.use.photo

private object NoOpPhotoChangeAction : (CarPhoto) -> Unit {
    override fun invoke(photo: CarPhoto) = Unit
}
