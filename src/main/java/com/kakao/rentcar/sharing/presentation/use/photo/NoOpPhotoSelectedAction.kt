package com.kakao.rentcar.sharing.presentation.use.photo

/**
 * Ignores the selected photo; a single shared instance fills any (CarPhoto) -> Unit slot.
 */
private object NoOpPhotoSelectedAction : (CarPhoto) -> Unit {
    override fun invoke(photo: CarPhoto) = Unit
}
