package com.kakao.rentcar.sharing.presentation.use.photo

/**
 * Saving the given photo is a no-op; it returns Unit.
 */
private object NoOpPhotoSaveAction : (PhotoResult) -> Unit {
    override fun invoke(photo: PhotoResult) = Unit
}
