package com.kakao.rentcar.sharing.presentation.use.photo

/**
 * Ignores the selected photo; a single shared instance fills any (PhotoResult) -> Unit slot.
 */
private object NoOpPhotoSelectedAction : (PhotoResult) -> Unit {
    override fun invoke(photo: PhotoResult) = Unit
}
