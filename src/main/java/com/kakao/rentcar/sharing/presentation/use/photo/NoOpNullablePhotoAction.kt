package com.kakao.rentcar.sharing.presentation.use.photo

/**
 * Accepts null as well as a photo; either way nothing happens.
 */
private object NoOpNullablePhotoAction : (PhotoResult?) -> Unit {
    override fun invoke(photo: PhotoResult?) = Unit
}
