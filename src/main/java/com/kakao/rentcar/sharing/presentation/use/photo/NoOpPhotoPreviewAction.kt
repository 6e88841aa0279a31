package com.kakao.rentcar.sharing.presentation.use.photo

/**
 * Previewing a photo through this action has no effect.
 */
private object NoOpPhotoPreviewAction : (PhotoResult) -> Unit {
    override fun invoke(photo: PhotoResult) = Unit
}
