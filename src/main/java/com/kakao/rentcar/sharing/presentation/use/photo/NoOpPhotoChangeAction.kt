package com.kakao.rentcar.sharing.presentation.use.photo

/**
 * Ignores the changed photo; calling it never touches state.
 */
private object NoOpPhotoChangeAction : (PhotoResult) -> Unit {
    override fun invoke(photo: PhotoResult) = Unit
}
